package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.reprotlib.VideoItem;

import java.io.Serializable;

/**
 * One video: ids, texts, cover, length (seconds), counts, like state, creator, album, goods and
 * size. It can carry ads (AdData) and be reported once as shown (VideoItem).
 */
public class MediaInfo extends AdData implements VideoItem, Serializable {
    private String video_id;
    private String title;
    private String image;
    private String f_img;
    private long duration;
    private int like_num;
    private int comment_num;
    private int is_like;
    private Provider provider;
    private MediaAlbumInfo album_info;
    private String goods_id;
    private int video_w;
    private int video_h;
    private String log_id;
    private String referpage;
    private transient boolean reported;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getFImg() {
        return f_img;
    }

    public long getDuration() {
        return duration;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getIsLike() {
        return is_like;
    }

    public void setIsLike(int isLike) {
        this.is_like = isLike;
    }

    public boolean isLike() {
        return is_like == 1;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public MediaAlbumInfo getAlbumInfo() {
        return album_info;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public int getVideo_w() {
        return video_w;
    }

    public int getVideo_h() {
        return video_h;
    }

    @Override
    public String getLog_id() {
        return log_id;
    }

    @Override
    public String getReferpage() {
        return referpage;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    @Override
    public boolean isReported() {
        return reported;
    }

    @Override
    public void setReported(boolean reported) {
        this.reported = reported;
    }
}
