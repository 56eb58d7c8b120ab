package com.ixderia.sdk.brp.proxy;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static final int action_settings = 2131427359;
        public static final int app_name = 2131427360;
        public static final int hello_world = 2131427362;
    }
    public static final class style {
        private style() {}
        public static final int AppBaseTheme = 2131492868;
        public static final int AppTheme = 2131492869;
        public static final int sg_and_loading_dialog = 2131493230;
    }
    public static final class layout {
        private layout() {}
        public static final int sg_loading_dialog = 2131296307;
        public static final int sg_splash = 2131296308;
    }
    public static final class id {
        private id() {}
        public static final int sg_loading_dialog_img = 2131165299;
        public static final int sg_loading_dialog_tipTextView = 2131165300;
        public static final int sg_loading_dialog_view = 2131165301;
        public static final int welcome = 2131165340;
    }
    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher = 2131099731;
        public static final int sg_loading_dialog_img = 2131099768;
        public static final int splash_img = 2131099769;
    }
    public static final class dimen {
        private dimen() {}
        public static final int activity_horizontal_margin = 2131034186;
        public static final int activity_vertical_margin = 2131034187;
    }
    public static final class anim{
        private anim() {}
        public static final int sg_load_animation = 2130771978;
    }
}
