package cn.jiguang.junion.ui.web;

/**
 * What a web page asks to open: type "web" (id is a URL) or "video" (id is a video id).
 */
public class JsEntity {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
