package cn.jiguang.junion.ui.web;

import cn.jiguang.junion.jgad.entity.ExtraData;

/**
 * A download a web page asks for: the file URL, the app, the click type and the texts to show.
 */
public class H5Down {
    private String url;
    private ExtraData.Download down;
    private int clktype;
    private String title;
    private String subtitle;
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
