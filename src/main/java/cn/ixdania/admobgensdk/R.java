package cn.ixdania.admobgensdk;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int admobgensdk_common_dialog = 2131755545;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689539;
    }

    public static final class layout {
        private layout() {
        }

        public static final int ad_mob_gen_ad_logo_text_layout = 2131427430;

        public static final int ad_mob_gen_ad_text_layout = 2131427431;

        public static final int ad_mob_gen_default_jump_style_text = 2131427432;
    }

    public static final class id {
        private id() {
        }

        public static final int admobgensdk_video_id = 2131230792;

        public static final int admobgensdk_web_id = 2131230793;

        public static final int btnAdmobDownloadNegative = 2131230915;

        public static final int btnAdmobDownloadPositive = 2131230916;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int admobgensdk_admob_logo = 2131165276;

        public static final int admobgensdk_toutiao_logo = 2131165278;

        public static final int logo = 2131165834;
        public static final int admobgensdk_shape_75000000_radius20 = 2131165277;
    }
}
