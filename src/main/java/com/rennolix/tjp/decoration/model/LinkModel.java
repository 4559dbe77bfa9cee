package com.rennolix.tjp.decoration.model;

/**
 * A module entry's image and where a tap on it goes: is_minApp "1" the H5 page h5_link, "2" the
 * WeChat mini program gh_id at minApp_link, "3" a call to phone, "6" the app's screen app_data.
 */
public class LinkModel {

    private String image;
    private String is_minApp;
    private String h5_link;
    private String gh_id;
    private String minApp_link;
    private String phone;
    private AppData app_data;

    public String getImage() {
        return image;
    }

    public String getIs_minApp() {
        return is_minApp;
    }

    public String getH5_link() {
        return h5_link;
    }

    public String getGh_id() {
        return gh_id;
    }

    public String getMinApp_link() {
        return minApp_link;
    }

    public String getPhone() {
        return phone;
    }

    public AppData getApp_data() {
        return app_data;
    }

    /**
     * The app's screen: target_type and target as TargetActivity reads them; need_login 1 asks
     * for a login first.
     */
    public static class AppData {

        private String title;
        private int target_type;
        private int need_login;
        private Object target;

        public String getTitle() {
            return title;
        }

        public int getTarget_type() {
            return target_type;
        }

        public int getNeed_login() {
            return need_login;
        }

        public Object getTarget() {
            return target;
        }
    }
}
