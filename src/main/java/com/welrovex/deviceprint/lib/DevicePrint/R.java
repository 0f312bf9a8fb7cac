package com.welrovex.deviceprint.lib.DevicePrint;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }

        public static int ff_sdk_b = 2131820736;
        public static int ff_sdk_ver = 2131820737;

        public static int ff_ep = 2131820735;
    }
}
