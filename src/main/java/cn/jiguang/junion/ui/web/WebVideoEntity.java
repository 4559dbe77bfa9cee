package cn.jiguang.junion.ui.web;

/**
 * A video a web page plays or opens.
 */
public class WebVideoEntity {
    public String video_id;
    public String title;
}
