package com.calsator.libs;

public final class R {
    private R() { }
    public static final class xml {
        public static final int fad_file_path = 2131886082;
        public static final int file_paths = 2131886083;
        public static final int qys_provider_paths = 2131886095;

        private xml() {
        }
    }
    public static final class styleable {
        public static final int Qys_DownloadProgressButton_progress_btn_background_color = 0;
        public static final int Qys_DownloadProgressButton_progress_btn_background_second_color = 1;
        public static final int Qys_DownloadProgressButton_progress_btn_ball_style = 2;
        public static final int Qys_DownloadProgressButton_progress_btn_border_width = 3;
        public static final int Qys_DownloadProgressButton_progress_btn_radius = 4;
        public static final int Qys_DownloadProgressButton_progress_btn_text_color = 5;
        public static final int Qys_DownloadProgressButton_progress_btn_text_cover_color = 6;
        public static final int Qys_DownloadProgressButton_progress_btn_text_size = 7;
        public static final int[] Qys_DownloadProgressButton = new int[] {
                2130969259,
                2130969260,
                2130969261,
                2130969262,
                2130969263,
                2130969264,
                2130969265,
                2130969266
        };

        public static final int Qys_SimpleRatingBar_srb_backgroundColor = 0;
        public static final int Qys_SimpleRatingBar_srb_borderColor = 1;
        public static final int Qys_SimpleRatingBar_srb_drawBorderEnabled = 2;
        public static final int Qys_SimpleRatingBar_srb_fillColor = 3;
        public static final int Qys_SimpleRatingBar_srb_gravity = 4;
        public static final int Qys_SimpleRatingBar_srb_isIndicator = 5;
        public static final int Qys_SimpleRatingBar_srb_maxStarSize = 6;
        public static final int Qys_SimpleRatingBar_srb_numberOfStars = 7;
        public static final int Qys_SimpleRatingBar_srb_pressedBackgroundColor = 8;
        public static final int Qys_SimpleRatingBar_srb_pressedBorderColor = 9;
        public static final int Qys_SimpleRatingBar_srb_pressedFillColor = 10;
        public static final int Qys_SimpleRatingBar_srb_pressedStarBackgroundColor = 11;
        public static final int Qys_SimpleRatingBar_srb_rating = 12;
        public static final int Qys_SimpleRatingBar_srb_starBackgroundColor = 13;
        public static final int Qys_SimpleRatingBar_srb_starBorderWidth = 14;
        public static final int Qys_SimpleRatingBar_srb_starCornerRadius = 15;
        public static final int Qys_SimpleRatingBar_srb_starSize = 16;
        public static final int Qys_SimpleRatingBar_srb_starsSeparation = 17;
        public static final int Qys_SimpleRatingBar_srb_stepSize = 18;
        public static final int[] Qys_SimpleRatingBar = new int[] {
                2130969340,
                2130969341,
                2130969344,
                2130969347,
                2130969348,
                2130969349,
                2130969350,
                2130969353,
                2130969354,
                2130969355,
                2130969356,
                2130969357,
                2130969358,
                2130969360,
                2130969361,
                2130969362,
                2130969365,
                2130969367,
                2130969368
        };

        private styleable() {
        }
    }
    public static final class style {
        public static final int qys_activity = 2131755562;
        public static final int qys_logo_pic = 2131755563;
        public static final int qys_logo_test = 2131755564;
        public static final int qys_theme = 2131755565;
        public static final int qys_transparent_style = 2131755566;
        public static final int qys_transparent_style_dialog = 2131755567;

        private style() {
        }
    }
    public static final class string {
        public static final int qys_advert = 2131689815;
        public static final int qys_back = 2131689816;
        public static final int qys_click_close = 2131689817;
        public static final int qys_click_skip = 2131689818;
        public static final int qys_close = 2131689819;
        public static final int qys_close_ad = 2131689820;
        public static final int qys_dialog_video = 2131689821;
        public static final int qys_download_app = 2131689822;
        public static final int qys_look_detail = 2131689823;
        public static final int qys_look_text = 2131689824;
        public static final int qys_no_url = 2131689825;
        public static final int qys_plugin_dialog_network_btn1 = 2131689826;
        public static final int qys_plugin_dialog_network_btn2 = 2131689827;
        public static final int qys_plugin_dialog_no_wifi_msg = 2131689828;
        public static final int qys_plugin_dialog_no_wifi_title = 2131689829;
        public static final int qys_replay = 2131689830;
        public static final int qys_skip = 2131689831;
        public static final int qys_skip_second = 2131689832;

        private string() {
        }
    }
    public static final class layout {
        public static final int qys_activity_dialog_advert = 2131493356;
        public static final int qys_activity_media_video = 2131493357;
        public static final int qys_activity_video = 2131493358;
        public static final int qys_banner_view = 2131493359;
        public static final int qys_dialog_advert_normal = 2131493360;
        public static final int qys_dialog_plugin = 2131493361;
        public static final int qys_dynamic_webview = 2131493362;
        public static final int qys_item_native_array_pic = 2131493363;
        public static final int qys_item_native_big_pic = 2131493364;
        public static final int qys_item_native_own_array_pic = 2131493365;
        public static final int qys_item_native_own_big_pic = 2131493366;
        public static final int qys_item_native_small_pic = 2131493367;
        public static final int qys_item_native_video = 2131493368;
        public static final int qys_item_native_video_old = 2131493369;
        public static final int qys_jy_native_ad = 2131493370;
        public static final int qys_my_video_view = 2131493371;
        public static final int qys_splash_view = 2131493372;

        private layout() {
        }
    }
    public static final class id {
        public static final int STYLE_BALL_JUMP = 2131296273;
        public static final int STYLE_BALL_PULSE = 2131296274;
        public static final int ad_btn1_tv = 2131296338;
        public static final int ad_btn2_tv = 2131296339;
        public static final int ad_btn_ll = 2131296340;
        public static final int ad_line_v = 2131296358;
        public static final int ad_msg_tv = 2131296362;
        public static final int ad_title_tv = 2131296372;
        public static final int back_tv = 2131296440;
        public static final int barView = 2131296449;
        public static final int bn_close = 2131296456;
        public static final int bn_detail_container = 2131296457;
        public static final int bn_left = 2131296458;
        public static final int bn_right = 2131296459;
        public static final int bn_sound = 2131296460;
        public static final int bn_start = 2131296461;
        public static final int btn_app_click = 2131296471;
        public static final int close_btn = 2131296528;
        public static final int coerce_click_view = 2131296531;
        public static final int dialogClickView = 2131296657;
        public static final int dialog_video = 2131296659;
        public static final int fl_root_dialog = 2131296739;
        public static final int flash_video = 2131296740;
        public static final int iv_ad_logo = 2131296941;
        public static final int iv_app_icon = 2131296942;
        public static final int iv_app_img = 2131296943;
        public static final int iv_banner = 2131296946;
        public static final int iv_close = 2131296947;
        public static final int iv_conver = 2131296948;
        public static final int iv_flash = 2131296952;
        public static final int iv_icon = 2131296955;
        public static final int iv_logo = 2131296959;
        public static final int iv_pic = 2131296963;
        public static final int iv_pic1 = 2131296964;
        public static final int iv_pic2 = 2131296965;
        public static final int iv_pic3 = 2131296966;
        public static final int layout_bottom = 2131297434;
        public static final int layout_main = 2131297444;
        public static final int layout_video_end_btn_container = 2131297457;
        public static final int layout_video_end_container_fl = 2131297458;
        public static final int layout_video_end_ll = 2131297459;
        public static final int layout_video_end_ll_desc = 2131297460;
        public static final int layout_video_end_ll_icon = 2131297461;
        public static final int layout_video_end_ll_title = 2131297462;
        public static final int left = 2131297464;
        public static final int logo_iv = 2131297535;
        public static final int native_ll = 2131297758;
        public static final int native_view = 2131297759;
        public static final int qys_glide_custom_view_target_tag = 2131297859;
        public static final int right = 2131297890;
        public static final int right_end_close = 2131297896;
        public static final int rl_ad_container = 2131297903;
        public static final int skip_ll = 2131297992;
        public static final int testView = 2131298058;
        public static final int top_layout = 2131298160;
        public static final int tv_advert = 2131298507;
        public static final int tv_app_desc = 2131298509;
        public static final int tv_app_score = 2131298514;
        public static final int tv_app_title = 2131298515;
        public static final int tv_desc = 2131298521;
        public static final int tv_label = 2131298528;
        public static final int tv_time = 2131298547;
        public static final int tv_title = 2131298548;
        public static final int v_progress = 2131298578;
        public static final int video_container = 2131298582;
        public static final int video_fl = 2131298585;
        public static final int video_view = 2131298589;
        public static final int video_view_bg = 2131298590;
        public static final int view_video = 2131298601;
        public static final int vodeo_end_web = 2131298604;
        public static final int web_view = 2131298615;

        private id() {
        }
    }

    public static final class drawable {

        public static final int qys_advert_bn_bg = 2131231813;
        public static final int qys_bn_normal = 2131231814;
        public static final int qys_close_ad = 2131231815;
        public static final int qys_close_bg = 2131231816;
        public static final int qys_close_layer = 2131231817;
        public static final int qys_ic_ad_logo = 2131231818;
        public static final int qys_ic_ad_logo_alpha = 2131231819;
        public static final int qys_ic_close = 2131231820;
        public static final int qys_ic_close_normal = 2131231821;
        public static final int qys_ic_close_pressed = 2131231822;
        public static final int qys_ic_download = 2131231823;
        public static final int qys_ic_loading_fail = 2131231824;
        public static final int qys_ic_mute = 2131231825;
        public static final int qys_ic_native_close = 2131231826;
        public static final int qys_ic_pause = 2131231827;
        public static final int qys_ic_play = 2131231828;
        public static final int qys_ic_skip = 2131231829;
        public static final int qys_ic_unmute = 2131231830;
        public static final int qys_icon_close = 2131231831;
        public static final int qys_jz_click_pause_selector = 2131231832;
        public static final int qys_jz_click_play_selector = 2131231833;
        public static final int qys_jz_click_replay_selector = 2131231834;
        public static final int qys_jz_loading = 2131231835;
        public static final int qys_jz_loading_bg = 2131231836;
        public static final int qys_jz_pause_normal = 2131231837;
        public static final int qys_jz_pause_pressed = 2131231838;
        public static final int qys_jz_play_normal = 2131231839;
        public static final int qys_jz_play_pressed = 2131231840;
        public static final int qys_jz_restart_normal = 2131231841;
        public static final int qys_jz_restart_pressed = 2131231842;
        public static final int qys_logo = 2131231843;
        public static final int qys_logo_bg = 2131231844;
        public static final int qys_mgc_shape_rectangle_bg = 2131231845;
        public static final int qys_plugin_selector_alert_dialog_btn1 = 2131231846;
        public static final int qys_plugin_selector_alert_dialog_btn2 = 2131231847;
        public static final int qys_plugin_shape_rectangle_btn1bg = 2131231848;
        public static final int qys_plugin_shape_rectangle_btn2bg = 2131231849;
        public static final int qys_reward_bottom_bg = 2131231850;
        public static final int qys_round_border = 2131231851;
        public static final int qys_selector_ic_close = 2131231852;
        public static final int qys_shape_loadingpage = 2131231853;
        public static final int qys_skip_bg = 2131231854;
        public static final int qys_video_bn = 2131231855;
        public static final int qys_wifi = 2131231856;

        private drawable() {
        }
    }
    public static final class dimen {

        public static final int fontSize12 = 2131165366;
        public static final int fontSize14 = 2131165367;
        public static final int fontSize18 = 2131165368;
        public static final int qys_jz_start_button_w_h_normal = 2131165547;
        public static final int qys_round_border_padding = 2131165548;

        private dimen() {
        }
    }

    public static final class color {
        public static final int black = 2131099702;
        public static final int qys_grey = 2131099907;
        public static final int qys_progress_bg = 2131099908;
        public static final int qys_skip_blue = 2131099909;
        public static final int qys_skip_text = 2131099910;
        public static final int qys_srb_golden_stars = 2131099911;
        public static final int qys_yellow = 2131099912;
        public static final int white = 2131100042;
        public static final int transparent = 2131099966;

        private color() {
        }
    }

    public static final class attr {
        public static final int progress_btn_background_color = 2130969259;
        public static final int progress_btn_background_second_color = 2130969260;
        public static final int progress_btn_ball_style = 2130969261;
        public static final int progress_btn_border_width = 2130969262;
        public static final int progress_btn_radius = 2130969263;
        public static final int progress_btn_text_color = 2130969264;
        public static final int progress_btn_text_cover_color = 2130969265;
        public static final int progress_btn_text_size = 2130969266;

        public static final int srb_backgroundColor = 2130969340;
        public static final int srb_borderColor = 2130969341;
        public static final int srb_drawBorderEnabled = 2130969344;
        public static final int srb_fillColor = 2130969347;
        public static final int srb_gravity = 2130969348;
        public static final int srb_isIndicator = 2130969349;
        public static final int srb_maxStarSize = 2130969350;
        public static final int srb_numberOfStars = 2130969353;
        public static final int srb_pressedBackgroundColor = 2130969354;
        public static final int srb_pressedBorderColor = 2130969355;
        public static final int srb_pressedFillColor = 2130969356;
        public static final int srb_pressedStarBackgroundColor = 2130969357;
        public static final int srb_rating = 2130969358;
        public static final int srb_starBackgroundColor = 2130969360;
        public static final int srb_starBorderWidth = 2130969361;
        public static final int srb_starCornerRadius = 2130969362;
        public static final int srb_starSize = 2130969365;
        public static final int srb_starsSeparation = 2130969367;
        public static final int srb_stepSize = 2130969368;

        private attr() {
        }
    }
}
