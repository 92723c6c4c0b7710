package com.huawei.hms.mlkit.translate;

public final class R {
    private R() {
    }

    public static final class array {

        public static final int huawei_module_network_services = 0x7f030009;

        private array() {
        }
    }

    public static final class color {

        public static final int emui_color_gray_1 = 0x7f060099;

        public static final int emui_color_gray_10 = 0x7f06009a;

        public static final int emui_color_gray_7 = 0x7f06009b;

        private color() {
        }
    }

    public static final class drawable {
        public static final int mlkit_apk = 0x7f0802d7;

        private drawable() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 0x7f0a0121;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f0d001f;

        private layout() {
        }
    }

    public static final class string {

        public static final int ERROR_MESSAGE_AUTHENTICATION_REQUIRED = 0x7f140001;

        public static final int ERROR_MESSAGE_CLOUD_EMPTY = 0x7f140002;

        public static final int ERROR_MESSAGE_CREDIT_GRACE = 0x7f140003;

        public static final int ERROR_MESSAGE_EMPTY = 0x7f140004;

        public static final int ERROR_MESSAGE_INCORRECT_PARAMETER = 0x7f140005;

        public static final int ERROR_MESSAGE_INTERNAL_ERROR = 0x7f140006;

        public static final int ERROR_MESSAGE_INVOKE_FAIL = 0x7f140007;

        public static final int ERROR_MESSAGE_IS_MAX_LENGTH = 0x7f140008;

        public static final int ERROR_MESSAGE_LANGUAGE_SUPPORTED = 0x7f140009;

        public static final int ERROR_MESSAGE_MAXIMUM = 0x7f14000a;

        public static final int ERROR_MESSAGE_MAX_LENGTH = 0x7f14000b;

        public static final int ERROR_MESSAGE_PARAMETER = 0x7f14000c;

        public static final int ERROR_MESSAGE_QUOTA_UP = 0x7f14000d;

        public static final int ERROR_MESSAGE_QUOTA_UPGRADE = 0x7f14000e;

        public static final int ERROR_MESSAGE_QUOTA_UP_ON = 0x7f14000f;

        public static final int ERROR_MESSAGE_SUBSCRIBE_FIRST = 0x7f140010;

        public static final int ERROR_MESSAGE_TRANSLATED_REACHED = 0x7f140011;

        public static final int app_name = 0x7f1400a5;

        public static final int hms_apk_not_installed_hints = 0x7f140225;

        public static final int hms_bindfaildlg_message = 0x7f140226;

        public static final int hms_bindfaildlg_title = 0x7f140227;

        public static final int hms_confirm = 0x7f140228;

        public static final int hms_is_spoof = 0x7f140229;

        public static final int hms_spoof_hints = 0x7f14022b;

        public static final int networkkit_httpdns_domain = 0x7f1402e2;

        public static final int spec_ip_0 = 0x7f140396;

        public static final int spec_ip_1 = 0x7f140397;

        public static final int spec_ip_2 = 0x7f140398;

        private string() {
        }
    }

    public static final class style {

        public static final int Base_Translucent = 0x7f150121;

        private style() {
        }
    }
}
