package com.ralrarix.mtvideo;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int mt_video_txt_btn_retry = 2131689799;
        public static final int mt_video_cannot_load_video = 2131689798;
    }

    public static final class style {
        private style() {
        }

        public static final int btn_retry = 2131755581;
    }

    public static final class layout {
        private layout() {
        }

        public static final int layout_motor_video_view = 2131427946;
        public static final int mtvideo_layout_video_controller_2 = 2131427975;
    }

    public static final class id {
        private id() {
        }

        public static final int mtvideo_controller_p_tv_progress_time = 2131231925;
        public static final int mt_video_btn_retry = 2131231915;
        public static final int CW270 = 2131230730;
        public static final int cover = 2131231011;
        public static final int internal = 2131231440;
        public static final int record_preview = 2131232061;
        public static final int outer = 2131231956;
        public static final int mt_video_tv_error_info = 2131231917;
        public static final int mtvideo_controller_p_toggle_mode = 2131231923;
        public static final int mt_video_view_cp_fl = 2131231919;
        public static final int mt_video_view_cl_fl = 2131231918;
        public static final int progressBar = 2131232001;
        public static final int video_view = 2131233006;
        public static final int CW90 = 2131230731;
        public static final int mt_video_error_area = 2131231916;
        public static final int mtvideo_controller_p_toggle_play = 2131231924;
        public static final int mtvideo_controller_p_seekbar = 2131231922;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int mt_video_selector_btn_orange_gradient = 2131165920;

        public static final int cb_icon_video_mode = 2131165464;
        public static final int video_play = 2131166204;
        public static final int video_zoom = 2131166208;
        public static final int video_suspend = 2131166207;
        public static final int video_small = 2131166206;
        public static final int video_dot = 2131166203;
        public static final int video_bg_2 = 2131166201;
        public static final int video_bg_heng2 = 2131166202;
        public static final int bg_video_controller_zhezhao = 2131165433;
        public static final int video_seek_progress = 2131166205;
        public static final int icon_play_style1 = 2131165713;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int h6 = 2131099811;
    }

    public static final class color {
        private color() {
        }

        public static final int c8 = 2131034250;
        public static final int transparent = 2131034540;
    }

    public static final class attr {
        private attr() {
        }

        public static final int seekBarRotation = 2130903655;
        public static final int rotationMode = 2130903637;
    }

    public static final class styleable {
        private styleable() {

        }

        public static final int[] MTVideoView;
        public static final int[] VerticalSeekBar;
        public static final int MTVideoView_rotationMode;
        public static final int VerticalSeekBar_seekBarRotation;

        static {
            MTVideoView_rotationMode = com.ralrarix.motorfans.R.styleable.MTVideoView_rotationMode;
            VerticalSeekBar_seekBarRotation = 0;
            MTVideoView = com.ralrarix.motorfans.R.styleable.MTVideoView;
            VerticalSeekBar = new int[]{R.attr.seekBarRotation};
        }
    }
}
