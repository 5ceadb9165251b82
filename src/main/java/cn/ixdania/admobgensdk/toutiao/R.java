package cn.ixdania.admobgensdk.toutiao;

public final class R {
    private R() {

    }

    public static final class xml {

        public static final int toutiao_file_paths = 2131886087;

        private xml() {

        }
    }

    public static final class layout {
        public static final int download_notification_layout = 2131427850;
        private layout() {

        }
    }

    public static final class id {
        public static final int action = 2131230755;
        public static final int desc = 2131231025;
        public static final int download_size = 2131231055;
        public static final int download_status = 2131231056;
        public static final int download_success = 2131231057;
        public static final int download_success_size = 2131231058;
        public static final int download_success_status = 2131231059;
        public static final int download_text = 2131231060;
        public static final int icon = 2131231252;
        public static final int root = 2131232124;

        private id() {
        }
    }
}
