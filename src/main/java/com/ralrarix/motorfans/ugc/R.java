package com.ralrarix.motorfans.ugc;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int pbar_background_color = 2130903582;
        public static final int pbar_max_value = 2130903583;
        public static final int pbar_progress_color = 2130903584;
        public static final int pbar_stroke_round_cap = 2130903585;
        public static final int pbar_stroke_width = 2130903586;
        public static final int pbar_type = 2130903587;
        public static final int pbar_value = 2130903588;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccentTransparent30 = 2131034308;
        public static final int white_40 = 2131034621;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int video_thumbnail_width = 2131099943;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int fabu_fanhui = 2131165537;
        public static final int fabu_right = 2131165541;
        public static final int ic_progress_left = 2131165592;
        public static final int ic_progress_right = 2131165593;
        public static final int ic_repeate_range = 2131165594;
        public static final int icon_fabu_arrow = 2131165660;
        public static final int icon_fabu_fanxiang = 2131165661;
        public static final int icon_fabu_photo = 2131165663;
        public static final int icon_fabu_veido_30 = 2131165665;
        public static final int icon_play_style1 = 2131165713;
        public static final int lf_ugc_publish_pos = 2131165793;
        public static final int motorfans_shuiyin = 2131165919;
        public static final int ugc_bg_26262a_radius_4 = 2131166187;
        public static final int ugc_divider_vertical_line_1px = 2131166188;
        public static final int ugc_round_white = 2131166189;
        public static final int ugc_round_white_40 = 2131166190;
        public static final int upload_overlay_black = 2131166191;
        public static final int upload_overlay_trans = 2131166192;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_dialog_left = 2131230923;
        public static final int btn_dialog_right = 2131230924;
        public static final int capture_hint = 2131230943;
        public static final int capture_img_preview = 2131230944;
        public static final int capture_img_switch_camera = 2131230945;
        public static final int capture_panel_view = 2131230946;
        public static final int capture_video_view = 2131230947;
        public static final int capture_video_view2 = 2131230948;
        public static final int compose_btn_iv_record = 2131230997;
        public static final int compose_btn_iv_record_ring = 2131230998;
        public static final int compose_btn_progress = 2131230999;
        public static final int divider = 2131231050;
        public static final int id_image = 2131231283;
        public static final int id_rv_id = 2131231313;
        public static final int id_seekBarLayout = 2131231317;
        public static final int iv_back = 2131231493;
        public static final int iv_cover = 2131231505;
        public static final int iv_end_view = 2131231512;
        public static final int iv_play = 2131231550;
        public static final int iv_point = 2131231551;
        public static final int iv_slider = 2131231576;
        public static final int iv_start_view = 2131231577;
        public static final int iv_video_progress_thumbnail = 2131231582;
        public static final int middle_view = 2131231788;
        public static final int panel_cancel = 2131231961;
        public static final int panel_close = 2131231962;
        public static final int panel_compose_btn = 2131231963;
        public static final int panel_confirm = 2131231964;
        public static final int panel_state_after = 2131231965;
        public static final int panel_state_before = 2131231966;
        public static final int positionIcon = 2131231999;
        public static final int rv_video_thumbnail = 2131232137;
        public static final int tv_cancel = 2131232549;
        public static final int tv_complete = 2131232574;
        public static final int tv_dialog_content = 2131232600;
        public static final int tv_edit = 2131232607;
        public static final int tv_edit_tip = 2131232608;
        public static final int type_circle = 2131232821;
        public static final int type_rect = 2131232823;
        public static final int view_bottom = 2131233018;
        public static final int view_preview = 2131233049;
        public static final int view_space = 2131233070;
        public static final int view_top = 2131233077;
        public static final int view_video = 2131233079;
        public static final int view_video_process = 2131233080;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_dummy = 2131427368;
        public static final int activity_preview_video = 2131427412;
        public static final int activity_video_edit = 2131427425;
        public static final int activity_video_play = 2131427426;
        public static final int app_activity_capture = 2131427435;
        public static final int item_cut_thumb = 2131427896;
        public static final int item_video_progress_thumbnail = 2131427934;
        public static final int layout_compose_record_btn = 2131427943;
        public static final int layout_cutter_video = 2131427944;
        public static final int layout_range_slider = 2131427948;
        public static final int layout_repeat_slider = 2131427950;
        public static final int layout_video_progress = 2131427958;
        public static final int ugc_common_dialog = 2131428053;
        public static final int ugc_layout_capture_panel_view = 2131428054;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689539;
    }

    public static final class style {
        private style() {
        }

        public static final int UgcSelectDialog = 2131755418;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] UgcProgressBar = new int[]{
                16842901,
                16842904,
                2130903582,
                2130903583,
                2130903584,
                2130903585,
                2130903586,
                2130903587,
                2130903588
        };

        public static final int UgcProgressBar_android_textColor = 1;

        public static final int UgcProgressBar_android_textSize = 0;

        public static final int UgcProgressBar_pbar_background_color = 2;

        public static final int UgcProgressBar_pbar_max_value = 3;

        public static final int UgcProgressBar_pbar_progress_color = 4;

        public static final int UgcProgressBar_pbar_stroke_round_cap = 5;

        public static final int UgcProgressBar_pbar_stroke_width = 6;

        public static final int UgcProgressBar_pbar_type = 7;

        public static final int UgcProgressBar_pbar_value = 8;
    }
}
