package com.rennolix.tjp.biyingniao.model.index;

/**
 * A home tile (banner, zone, channel, middle, or an advert in the goods grid): its picture and
 * title and the target it opens (target_type and target as TargetActivity reads them), behind a
 * login when need_login is 1.
 */
public class IndexGoodsAdvertModel {

    private String title;
    private String image;
    private int need_login;
    private int target_type;
    private Object target;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getNeed_login() {
        return need_login;
    }

    public int getTarget_type() {
        return target_type;
    }

    public Object getTarget() {
        return target;
    }
}
