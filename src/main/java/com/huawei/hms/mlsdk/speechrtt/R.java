package com.huawei.hms.mlsdk.speechrtt;

/**
 * Defines string, style, layout resources.
 */
public final class R {
    private R() {
    }

    /**
     * HMS string and network configuration
     */
    public static final class string {
        public static final int hms_is_spoof = 0x7f140229;

        public static final int hms_bindfaildlg_message = 0x7f140226;

        public static final int hms_bindfaildlg_title = 0x7f140227;

        public static final int hms_confirm = 0x7f140228;

        public static final int hms_spoof_hints = 0x7f14022b;

        public static final int hms_apk_not_installed_hints = 0x7f140225;

        public static final int networkkit_httpdns_domain = 0x7f1402e2;

        public static final int spec_ip_0 = 0x7f140396;

        public static final int spec_ip_1 = 0x7f140397;

        public static final int spec_ip_2 = 0x7f140398;

        private string() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f060099;

        public static final int emui_color_gray_10 = 0x7f06009a;

        public static final int emui_color_gray_7 = 0x7f06009b;

        private color() {
        }
    }

    /**
     *  dynamic style, layout, id
     */
    public static final class style {
        public static final int Base_Translucent = 0x7f150121;

        private style() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f0d001f;

        private layout() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 0x7f0a0121;

        private id() {
        }
    }

    /**
     * The string array includes:
     * huawei_module_network_services
     */
    public static final class array {
        public static final int huawei_module_network_services = 0x7f030009;

        private array() {
        }
    }
}
