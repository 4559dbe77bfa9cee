package com.calsator.libs.report;

import com.calsator.libs.bean.VideoBean;

/**
 * Static entry points that run string arrays through FlashFilter's video routines for a VideoBean.
 * Null or empty input comes back as the same reference. Links, media, values, labels, titles and
 * ids get two passes; every other input gets one.
 */
public class VideoFilterHelper {

    /**
     * 过滤链接地址，bean 可为空
     *
     * @param bean 数据实体
     * @param urls 地址
     * @return 地址
     */
    public static String[] filterVideoUrls(VideoBean bean, String[] urls) {
        // This is the only method without the null-bean check. A non-empty urls array reaches
        // applyVideoParams even when bean is null, so that routine has to accept a null bean here.
        if (urls == null || urls.length < 1) {
            return urls;
        }
        return FlashFilter.applyVideoParams(urls, bean);
    }

    /**
     * 过滤文本内容
     *
     * @param bean  数据实体
     * @param texts 文本
     * @return 文本
     */
    public static String[] filterVideoTexts(VideoBean bean, String[] texts) {
        // From here on a null bean returns the input untouched, so these filters never run without
        // a bean.
        if (texts == null || texts.length < 1 || bean == null) {
            return texts;
        }
        return FlashFilter.applyVideoParams(texts, bean);
    }

    /**
     * 过滤链接Host
     *
     * @param bean  数据实体
     * @param hosts 地址Hosts
     * @return 地址
     */
    public static String[] filterVideoHosts(VideoBean bean, String[] hosts) {
        if (hosts == null || hosts.length < 1 || bean == null) {
            return hosts;
        }
        return FlashFilter.applyVideoParams(hosts, bean);
    }

    /**
     * 过滤链接路经
     *
     * @param bean  数据实体
     * @param paths 地址Paths
     * @return 地址
     */
    public static String[] filterVideoPaths(VideoBean bean, String[] paths) {
        if (paths == null || paths.length < 1 || bean == null) {
            return paths;
        }
        return FlashFilter.applyVideoParams(paths, bean);
    }

    /**
     * 过滤链接token
     *
     * @param bean   数据实体
     * @param tokens 地址Tokens
     * @return 地址
     */
    public static String[] filterVideoTokens(VideoBean bean, String[] tokens) {
        if (tokens == null || tokens.length < 1 || bean == null) {
            return tokens;
        }
        return FlashFilter.applyVideoParams(tokens, bean);
    }

    /**
     * 过滤链接query参数
     *
     * @param bean    数据实体
     * @param queries 地址Queries
     * @return 地址
     */
    public static String[] filterVideoQueries(VideoBean bean, String[] queries) {
        if (queries == null || queries.length < 1 || bean == null) {
            return queries;
        }
        return FlashFilter.applyVideoParams(queries, bean);
    }

    /**
     * 过滤请求头
     *
     * @param headers 请求头
     * @param bean    数据实体
     * @return 请求头
     */
    public static String[] filterVideoHeaders(VideoBean bean, String[] headers) {
        if (headers == null || headers.length < 1 || bean == null) {
            return headers;
        }
        return FlashFilter.applyVideoParams(headers, bean);
    }

    /**
     * 过滤Cookies
     *
     * @param bean   数据实体
     * @param cookie cookie
     * @return cookie
     */
    public static String[] filterVideoCookies(VideoBean bean, String[] cookie) {
        if (cookie == null || cookie.length < 1 || bean == null) {
            return cookie;
        }
        return FlashFilter.applyVideoParams(cookie, bean);
    }

    /**
     * 过滤Script脚本
     *
     * @param bean    数据实体
     * @param scripts 脚本
     * @return 脚本数据
     */
    public static String[] filterVideoScripts(VideoBean bean, String[] scripts) {
        if (scripts == null || scripts.length < 1 || bean == null) {
            return scripts;
        }
        return FlashFilter.applyVideoParams(scripts, bean);
    }

    /**
     * 过滤Links
     *
     * @param bean  数据实体
     * @param links 原数据结果
     * @return 数据结果
     */
    public static String[] filterVideoLinksChained(VideoBean bean, String[] links) {
        if (links == null || links.length < 1 || bean == null) {
            return links;
        }
        // The two passes run in a fixed order. applyVideoParams runs first, and
        // applyVideoExtraParams receives its output rather than the original links. Swapping them
        // changes what each pass sees.
        return FlashFilter.applyVideoExtraParams(FlashFilter.applyVideoParams(links, bean), bean);
    }

    /**
     * 过滤媒体链接
     *
     * @param bean  数据实体
     * @param links 原数据结果
     * @return 数据结果
     */
    public static String[] filterVideoMediaChained(VideoBean bean, String[] links) {
        if (links == null || links.length < 1 || bean == null) {
            return links;
        }
        // Media use exactly the same chain and order as links. The two only stay in step if both
        // are edited together.
        return FlashFilter.applyVideoExtraParams(FlashFilter.applyVideoParams(links, bean), bean);
    }

    /**
     * 过滤图片链接
     *
     * @param images 原数据结果
     * @param bean   数据实体
     * @return 数据结果
     */
    public static String[] filterVideoImages(VideoBean bean, String[] images) {
        if (images == null || images.length < 1 || bean == null) {
            return images;
        }
        return FlashFilter.applyVideoParams(images, bean);
    }

    /**
     * 过滤超链接文本
     *
     * @param names 超链接名称
     * @param bean  数据实体
     * @return 现数据结果
     */
    public static String[] filterVideoNames(VideoBean bean, String[] names) {
        if (names == null || names.length < 1 || bean == null) {
            return names;
        }
        // Names go through the general applyVideoParams here, not a name-specific routine as in
        // the Flash helper.
        return FlashFilter.applyVideoParams(names, bean);
    }

    /**
     * 过滤超链接值
     *
     * @param values 超链接值
     * @param bean   数据实体
     * @return 现数据结果
     */
    public static String[] filterVideoValuesChained(VideoBean bean, String[] values) {
        if (values == null || values.length < 1 || bean == null) {
            return values;
        }
        // Values, labels, titles and ids share the links chain. So the extra pass reaches these
        // fields but not keys, sizes, sources, formats or codecs.
        return FlashFilter.applyVideoExtraParams(FlashFilter.applyVideoParams(values, bean), bean);
    }

    /**
     * 过滤超链接标签
     *
     * @param bean   数据实体
     * @param labels 超链接标签
     * @return 现数据结果
     */
    public static String[] filterVideoLabelsChained(VideoBean bean, String[] labels) {
        if (labels == null || labels.length < 1 || bean == null) {
            return labels;
        }
        return FlashFilter.applyVideoExtraParams(FlashFilter.applyVideoParams(labels, bean), bean);
    }

    /**
     * 过滤超链接标题
     *
     * @param bean   数据实体
     * @param titles 超链接标题
     * @return 现数据结果
     */
    public static String[] filterVideoTitlesChained(VideoBean bean, String[] titles) {
        if (titles == null || titles.length < 1 || bean == null) {
            return titles;
        }
        return FlashFilter.applyVideoExtraParams(FlashFilter.applyVideoParams(titles, bean), bean);
    }

    /**
     * 过滤超链接ids
     *
     * @param ids  超链接ids
     * @param bean 数据实体
     * @return 现数据结果
     */
    public static String[] filterVideoIdsChained(VideoBean bean, String[] ids) {
        if (ids == null || ids.length < 1 || bean == null) {
            return ids;
        }
        return FlashFilter.applyVideoExtraParams(FlashFilter.applyVideoParams(ids, bean), bean);
    }

    /**
     * 过滤超链接keys
     *
     * @param bean 数据实体
     * @param keys 超链接keys
     * @return 现数据结果
     */
    public static String[] filterVideoKeys(VideoBean bean, String[] keys) {
        if (keys == null || keys.length < 1 || bean == null) {
            return keys;
        }
        // Keys, sizes, sources, formats and codecs get only the single applyVideoParams pass.
        // applyVideoExtraParams is never applied to them.
        return FlashFilter.applyVideoParams(keys, bean);
    }

    /**
     * 过滤媒体大小
     *
     * @param bean  数据实体
     * @param sizes 媒体大小
     * @return 现数据结果
     */
    public static String[] filterVideoSizes(VideoBean bean, String[] sizes) {
        if (sizes == null || sizes.length < 1 || bean == null) {
            return sizes;
        }
        return FlashFilter.applyVideoParams(sizes, bean);
    }

    /**
     * 过滤媒体Src地址
     *
     * @param bean    数据实体
     * @param sources 媒体Src地址
     * @return 现数据结果
     */
    public static String[] filterVideoSources(VideoBean bean, String[] sources) {
        if (sources == null || sources.length < 1 || bean == null) {
            return sources;
        }
        return FlashFilter.applyVideoParams(sources, bean);
    }

    /**
     * 过滤媒体格式
     *
     * @param bean    数据实体
     * @param formats 媒体格式
     * @return 现数据结果
     */
    public static String[] filterVideoFormats(VideoBean bean, String[] formats) {
        if (formats == null || formats.length < 1 || bean == null) {
            return formats;
        }
        return FlashFilter.applyVideoParams(formats, bean);
    }

    /**
     * 过滤媒体Codec编码格式
     *
     * @param bean   数据实体
     * @param codecs 媒体Codec编码格式
     * @return 现数据结果
     */
    public static String[] filterVideoCodecs(VideoBean bean, String[] codecs) {
        if (codecs == null || codecs.length < 1 || bean == null) {
            return codecs;
        }
        return FlashFilter.applyVideoParams(codecs, bean);
    }
}
