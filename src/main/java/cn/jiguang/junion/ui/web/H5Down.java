package cn.jiguang.junion.ui.web;

import cn.jiguang.junion.jgad.entity.ExtraData;

/**
 * A download a web page asks for: the file URL, the app, the click type and the texts to show.
 * The ad web bridge (jgad.web.JsBridge) reads url, title and subtitle as fields.
 */
public class H5Down {
    public String url;
    private ExtraData.Download down;
    private int clktype;
    public String title;
    public String subtitle;
    private String icon;

    public String getUrl() {
        return url;
    }

    public ExtraData.Download getDown() {
        return down;
    }

    public int getClktype() {
        return clktype;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }
}
