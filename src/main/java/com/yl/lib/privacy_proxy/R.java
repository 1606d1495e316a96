package com.yl.lib.privacy_proxy;


public final class R {

    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int icon = 0x5d020012;
        public static final int title = 0x5d02001e;
    }
    public static final class id {
        private id() {
        }

        public static final int center = 0x5d060054;
        public static final int content = 0x5d060079;
        public static final int icon = 0x5d0600be;
        public static final int image = 0x5d0600bf;
        public static final int info = 0x5d0600c3;
        public static final int left = 0x5d0600ce;
        public static final int line1 = 0x5d0600db;
        public static final int right = 0x5d060128;
        public static final int time = 0x5d0601b1;
        public static final int title = 0x5d0601ba;
    }
    public static final class string {
        private string() {
        }

        public static final int abc_searchview_description_clear = 0x5d08006b;
        public static final int abc_searchview_description_query = 0x5d08006c;
        public static final int abc_searchview_description_search = 0x5d08006d;
        public static final int abc_searchview_description_submit = 0x5d08006e;
        public static final int abc_searchview_description_voice = 0x5d08006f;

    }

}
