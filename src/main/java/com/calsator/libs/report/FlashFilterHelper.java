package com.calsator.libs.report;

import com.calsator.libs.bean.FlashBean;

/**
 * Static entry points that run string arrays through FlashFilter for a FlashBean. Every method
 * hands the input back untouched when the array is null or empty or the bean is null. A null array
 * comes back as null, and an empty array comes back as the same instance.
 */
public class FlashFilterHelper {

    /**
     * 过滤链接地址
     *
     * @param bean 数据实体
     * @param urls 地址
     * @return 地址
     */
    public static String[] filterFlashUrls(FlashBean bean, String[] urls) {
        // The guard also checks the bean, so FlashFilter is only reached with a non-null bean and
        // at least one element. An empty array is returned as the same object, not as a new one.
        if (urls == null || urls.length < 1 || bean == null) {
            return urls;
        }
        // Urls, texts, hosts, paths, tokens, queries, headers, cookies, scripts, links, media and
        // images all share this one routine. Only names, values, labels, titles, ids, keys, sizes
        // and sources go to other routines.
        return FlashFilter.applyFlashParams(urls, bean);
    }

    /**
     * 过滤文本内容
     *
     * @param bean  数据实体
     * @param texts 文本
     * @return 文本
     */
    public static String[] filterFlashTexts(FlashBean bean, String[] texts) {
        if (texts == null || texts.length < 1 || bean == null) {
            return texts;
        }
        return FlashFilter.applyFlashParams(texts, bean);
    }

    /**
     * 过滤链接Host
     *
     * @param bean  数据实体
     * @param hosts 地址Hosts
     * @return 地址
     */
    public static String[] filterFlashHosts(FlashBean bean, String[] hosts) {
        if (hosts == null || hosts.length < 1 || bean == null) {
            return hosts;
        }
        return FlashFilter.applyFlashParams(hosts, bean);
    }

    /**
     * 过滤链接路经
     *
     * @param bean  数据实体
     * @param paths 地址Paths
     * @return 地址
     */
    public static String[] filterFlashPaths(FlashBean bean, String[] paths) {
        if (paths == null || paths.length < 1 || bean == null) {
            return paths;
        }
        return FlashFilter.applyFlashParams(paths, bean);
    }

    /**
     * 过滤链接token
     *
     * @param bean   数据实体
     * @param tokens 地址Tokens
     * @return 地址
     */
    public static String[] filterFlashTokens(FlashBean bean, String[] tokens) {
        if (tokens == null || tokens.length < 1 || bean == null) {
            return tokens;
        }
        return FlashFilter.applyFlashParams(tokens, bean);
    }

    /**
     * 过滤链接query参数
     *
     * @param bean    数据实体
     * @param queries 地址Queries
     * @return 地址
     */
    public static String[] filterFlashQueries(FlashBean bean, String[] queries) {
        if (queries == null || queries.length < 1 || bean == null) {
            return queries;
        }
        return FlashFilter.applyFlashParams(queries, bean);
    }

    /**
     * 过滤请求头
     *
     * @param bean    数据实体
     * @param headers 请求头
     * @return 请求头
     */
    public static String[] filterFlashHeaders(FlashBean bean, String[] headers) {
        if (headers == null || headers.length < 1 || bean == null) {
            return headers;
        }
        return FlashFilter.applyFlashParams(headers, bean);
    }

    /**
     * 过滤Cookies
     *
     * @param cookie cookie
     * @param bean   数据实体
     * @return cookie
     */
    public static String[] filterFlashCookies(FlashBean bean, String[] cookie) {
        if (cookie == null || cookie.length < 1 || bean == null) {
            return cookie;
        }
        return FlashFilter.applyFlashParams(cookie, bean);
    }

    /**
     * 过滤Script脚本
     *
     * @param bean    数据实体
     * @param scripts 脚本
     * @return 脚本数据
     */
    public static String[] filterFlashScripts(FlashBean bean, String[] scripts) {
        if (scripts == null || scripts.length < 1 || bean == null) {
            return scripts;
        }
        return FlashFilter.applyFlashParams(scripts, bean);
    }

    /**
     * 过滤Links
     *
     * @param bean  数据实体
     * @param links 原数据结果
     * @return 数据结果
     */
    public static String[] filterFlashLinks(FlashBean bean, String[] links) {
        if (links == null || links.length < 1 || bean == null) {
            return links;
        }
        return FlashFilter.applyFlashParams(links, bean);
    }

    /**
     * 过滤媒体链接
     *
     * @param bean  数据实体
     * @param links 原数据结果
     * @return 数据结果
     */
    public static String[] filterFlashMedia(FlashBean bean, String[] links) {
        if (links == null || links.length < 1 || bean == null) {
            return links;
        }
        return FlashFilter.applyFlashParams(links, bean);
    }

    /**
     * 过滤图片链接
     *
     * @param bean   数据实体
     * @param images 原数据结果
     * @return 数据结果
     */
    public static String[] filterFlashImages(FlashBean bean, String[] images) {
        if (images == null || images.length < 1 || bean == null) {
            return images;
        }
        return FlashFilter.applyFlashParams(images, bean);
    }

    /**
     * 过滤超链接文本
     *
     * @param names 超链接名称
     * @param bean  FlashBean
     * @return 现数据结果
     */
    public static String[] filterFlashNames(FlashBean bean, String[] names) {
        if (names == null || names.length < 1 || bean == null) {
            return names;
        }
        // Names are the only input sent to applyFlashNameParams.
        return FlashFilter.applyFlashNameParams(names, bean);
    }

    /**
     * 过滤超链接值
     *
     * @param values 超链接值
     * @param bean   FlashBean
     * @return 现数据结果
     */
    public static String[] filterFlashValues(FlashBean bean, String[] values) {
        if (values == null || values.length < 1 || bean == null) {
            return values;
        }
        // Values, titles, ids, keys, sizes and sources all share applyFlashValueParams, so a
        // change there reaches all six.
        return FlashFilter.applyFlashValueParams(values, bean);
    }

    /**
     * 过滤超链接标签
     *
     * @param labels 超链接标签
     * @param bean   FlashBean
     * @return 现数据结果
     */
    public static String[] filterFlashLabels(FlashBean bean, String[] labels) {
        if (labels == null || labels.length < 1 || bean == null) {
            return labels;
        }
        // Labels are the only input sent to applyFlashLabelParams. Titles go through the value
        // routine instead, even though their documentation reads like that of labels.
        return FlashFilter.applyFlashLabelParams(labels, bean);
    }

    /**
     * 过滤超链接标题
     *
     * @param titles 超链接标题
     * @param bean   FlashBean
     * @return 现数据结果
     */
    public static String[] filterFlashTitles(FlashBean bean, String[] titles) {
        if (titles == null || titles.length < 1 || bean == null) {
            return titles;
        }
        // Titles use the value routine, not the label one, so they are filtered exactly like
        // values.
        return FlashFilter.applyFlashValueParams(titles, bean);
    }

    /**
     * 过滤超链接ids
     *
     * @param ids  超链接ids
     * @param bean FlashBean
     * @return 现数据结果
     */
    public static String[] filterFlashIds(FlashBean bean, String[] ids) {
        if (ids == null || ids.length < 1 || bean == null) {
            return ids;
        }
        return FlashFilter.applyFlashValueParams(ids, bean);
    }

    /**
     * 过滤超链接keys
     *
     * @param keys 超链接keys
     * @param bean FlashBean
     * @return 现数据结果
     */
    public static String[] filterFlashKeys(FlashBean bean, String[] keys) {
        if (keys == null || keys.length < 1 || bean == null) {
            return keys;
        }
        return FlashFilter.applyFlashValueParams(keys, bean);
    }

    /**
     * 过滤媒体大小
     *
     * @param sizes 媒体大小
     * @param bean  FlashBean
     * @return 现数据结果
     */
    public static String[] filterFlashSizes(FlashBean bean, String[] sizes) {
        if (sizes == null || sizes.length < 1 || bean == null) {
            return sizes;
        }
        return FlashFilter.applyFlashValueParams(sizes, bean);
    }

    /**
     * 过滤媒体Src地址
     *
     * @param sources 媒体Src地址
     * @param bean    FlashBean
     * @return 现数据结果
     */
    public static String[] filterFlashSources(FlashBean bean, String[] sources) {
        if (sources == null || sources.length < 1 || bean == null) {
            return sources;
        }
        return FlashFilter.applyFlashValueParams(sources, bean);
    }
}
