package com.ralrarix.motorfans.ad.lib.mtg;

public final class R {
    private R(){

    }

    public static final class layout{
        private layout(){}

        public static final int loading_alert = 2131427960;

        public static final int mintegral_jscommon_authoritylayout = 2131427966;
        public static final int mintegral_nativex_fullbasescreen = 2131427967;
        public static final int mintegral_nativex_fullscreen_top = 2131427968;
        public static final int mintegral_nativex_mtgmediaview = 2131427969;
        public static final int mintegral_nativex_playerview = 2131427970;
        public static final int mintegral_playercommon_player_view = 2131427971;
        public static final int mintegral_video_common_alertview = 2131427972;
    }

    public static  final class id{

        public static final int linescroll = 2131231696;

        public static final int mintegral_fb_mediaview_layout = 2131231820;
        public static final int mintegral_full_animation_content = 2131231825;
        public static final int mintegral_full_animation_player = 2131231826;
        public static final int mintegral_full_iv_close = 2131231827;
        public static final int mintegral_full_pb_loading = 2131231828;
        public static final int mintegral_full_player_parent = 2131231829;
        public static final int mintegral_full_rl_close = 2131231830;
        public static final int mintegral_full_rl_playcontainer = 2131231831;
        public static final int mintegral_full_tv_display_content = 2131231832;
        public static final int mintegral_full_tv_display_description = 2131231833;
        public static final int mintegral_full_tv_display_icon = 2131231834;
        public static final int mintegral_full_tv_display_title = 2131231835;
        public static final int mintegral_full_tv_feeds_star = 2131231836;
        public static final int mintegral_full_tv_install = 2131231837;
        public static final int mintegral_iv_pause = 2131231838;
        public static final int mintegral_iv_play = 2131231839;
        public static final int mintegral_iv_playend_pic = 2131231840;
        public static final int mintegral_iv_sound = 2131231841;
        public static final int mintegral_iv_sound_animation = 2131231842;
        public static final int mintegral_jscommon_checkBox = 2131231843;
        public static final int mintegral_jscommon_okbutton = 2131231844;
        public static final int mintegral_jscommon_webcontent = 2131231845;

        public static final int mintegral_ll_loading = 2131231846;
        public static final int mintegral_ll_playerview_container = 2131231847;
        public static final int mintegral_my_big_img = 2131231848;
        public static final int mintegral_native_pb = 2131231849;
        public static final int mintegral_native_rl_root = 2131231850;
        public static final int mintegral_nativex_webview_layout = 2131231851;
        public static final int mintegral_nativex_webview_layout_webview = 2131231852;
        public static final int mintegral_playercommon_ll_loading = 2131231853;
        public static final int mintegral_playercommon_ll_sur_container = 2131231854;
        public static final int mintegral_playercommon_rl_root = 2131231855;
        public static final int mintegral_progress = 2131231856;
        public static final int mintegral_rl_mediaview_root = 2131231857;
        public static final int mintegral_textureview = 2131231858;
        public static final int mintegral_video_common_alertview_cancel_button = 2131231859;
        public static final int mintegral_video_common_alertview_confirm_button = 2131231860;
        public static final int mintegral_video_common_alertview_contentview = 2131231861;
        public static final int mintegral_video_common_alertview_titleview = 2131231862;
        public static final int mobivsta_view_cover = 2131231863;
        public static final int progressBar = 2131232001;
        public static final int progressBar1 = 2131232002;
        public static final int textView = 2131232356;

        private id() {
        }
    }

    public static final class drawable{
        private drawable(){}

        public static final int mintegral_cm_backward = 2131165848;
        public static final int mintegral_cm_backward_disabled = 2131165849;
        public static final int mintegral_cm_backward_nor = 2131165850;
        public static final int mintegral_cm_backward_selected = 2131165851;
        public static final int mintegral_cm_end_animation = 2131165852;
        public static final int mintegral_cm_exits = 2131165853;
        public static final int mintegral_cm_exits_nor = 2131165854;
        public static final int mintegral_cm_exits_selected = 2131165855;
        public static final int mintegral_cm_forward = 2131165856;
        public static final int mintegral_cm_forward_disabled = 2131165857;
        public static final int mintegral_cm_forward_nor = 2131165858;
        public static final int mintegral_cm_forward_selected = 2131165859;
        public static final int mintegral_cm_head = 2131165860;
        public static final int mintegral_cm_highlight = 2131165861;
        public static final int mintegral_cm_progress = 2131165862;
        public static final int mintegral_cm_refresh = 2131165863;
        public static final int mintegral_cm_refresh_nor = 2131165864;
        public static final int mintegral_cm_refresh_selected = 2131165865;
        public static final int mintegral_cm_tail = 2131165866;

        public static final int mintegral_demo_star_nor = 2131165867;
        public static final int mintegral_demo_star_sel = 2131165868;
        public static final int mintegral_native_bg_loading_camera = 2131165869;
        public static final int mintegral_nativex_close = 2131165870;
        public static final int mintegral_nativex_cta_land_nor = 2131165871;
        public static final int mintegral_nativex_cta_land_pre = 2131165872;
        public static final int mintegral_nativex_cta_por_nor = 2131165873;
        public static final int mintegral_nativex_cta_por_pre = 2131165874;
        public static final int mintegral_nativex_full_land_close = 2131165875;
        public static final int mintegral_nativex_full_protial_close = 2131165876;
        public static final int mintegral_nativex_fullview_background = 2131165877;
        public static final int mintegral_nativex_pause = 2131165878;
        public static final int mintegral_nativex_play = 2131165879;
        public static final int mintegral_nativex_play_bg = 2131165880;
        public static final int mintegral_nativex_play_progress = 2131165881;
        public static final int mintegral_nativex_sound1 = 2131165882;
        public static final int mintegral_nativex_sound2 = 2131165883;
        public static final int mintegral_nativex_sound3 = 2131165884;
        public static final int mintegral_nativex_sound4 = 2131165885;
        public static final int mintegral_nativex_sound5 = 2131165886;
        public static final int mintegral_nativex_sound6 = 2131165887;
        public static final int mintegral_nativex_sound7 = 2131165888;
        public static final int mintegral_nativex_sound8 = 2131165889;
        public static final int mintegral_nativex_sound_animation = 2131165890;
        public static final int mintegral_nativex_sound_bg = 2131165891;
        public static final int mintegral_nativex_sound_close = 2131165892;
        public static final int mintegral_nativex_sound_open = 2131165893;

        public static final int mintegral_video_common_alertview_bg = 2131165894;
        public static final int mintegral_video_common_alertview_cancel_bg = 2131165895;
        public static final int mintegral_video_common_alertview_cancel_bg_nor = 2131165896;
        public static final int mintegral_video_common_alertview_cancel_bg_pressed = 2131165897;
        public static final int mintegral_video_common_alertview_confirm_bg = 2131165898;
        public static final int mintegral_video_common_alertview_confirm_bg_nor = 2131165899;
        public static final int mintegral_video_common_alertview_confirm_bg_pressed = 2131165900;
        public static final int mintegral_video_common_full_star = 2131165901;
        public static final int mintegral_video_common_full_while_star = 2131165902;
        public static final int mintegral_video_common_half_star = 2131165903;

    }

    public  static final class dimen {
        private dimen() {
        }

        public static final int mintegral_video_common_alertview_bg_padding = 2131099828;
        public static final int mintegral_video_common_alertview_button_height = 2131099829;
        public static final int mintegral_video_common_alertview_button_margintop = 2131099830;
        public static final int mintegral_video_common_alertview_button_radius = 2131099831;
        public static final int mintegral_video_common_alertview_button_textsize = 2131099832;
        public static final int mintegral_video_common_alertview_button_width = 2131099833;
        public static final int mintegral_video_common_alertview_content_margintop = 2131099834;
        public static final int mintegral_video_common_alertview_content_size = 2131099835;
        public static final int mintegral_video_common_alertview_contentview_maxwidth = 2131099836;
        public static final int mintegral_video_common_alertview_contentview_minwidth = 2131099837;
        public static final int mintegral_video_common_alertview_title_size = 2131099838;
    }

    public static final class color {
        private color() {
        }
        public static final int mintegral_nativex_cta_txt_nor = 2131034433;
        public static final int mintegral_nativex_cta_txt_pre = 2131034434;
        public static final int mintegral_nativex_land_cta_bg_nor = 2131034435;
        public static final int mintegral_nativex_por_cta_bg_nor = 2131034436;
        public static final int mintegral_nativex_por_cta_bg_pre = 2131034437;
        public static final int mintegral_nativex_sound_bg = 2131034438;
        public static final int mintegral_video_common_alertview_bg = 2131034439;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default = 2131034440;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed = 2131034441;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor = 2131034442;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default = 2131034443;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed = 2131034444;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor = 2131034445;
        public static final int mintegral_video_common_alertview_content_textcolor = 2131034446;
        public static final int mintegral_video_common_alertview_title_textcolor = 2131034447;
    }
}
