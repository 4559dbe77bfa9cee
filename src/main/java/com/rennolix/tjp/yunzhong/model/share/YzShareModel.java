package com.rennolix.tjp.yunzhong.model.share;

import java.io.Serializable;

/**
 * What a page or an image shares: a web page (title, desc, link) or an image (imgUrl or a local path).
 */
public class YzShareModel implements Serializable {

    private String title;
    private String desc;
    private String imgUrl;
    private String path;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
