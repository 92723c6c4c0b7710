package com.huawei.hms.mlsdk.langdetect;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int huawei_module_network_services = 2130903049;

        private array() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099801;

        public static final int emui_color_gray_10 = 2131099802;

        public static final int emui_color_gray_7 = 2131099803;

        private color() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 2131362081;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558431;

        private layout() {
        }
    }

    public static final class string {
        public static final int ERROR_MESSAGE_AUTHENTICATION_REQUIRED = 2132017153;

        public static final int ERROR_MESSAGE_CLOUD_EMPTY = 2132017154;

        public static final int ERROR_MESSAGE_CREDIT_GRACE = 2132017155;

        public static final int ERROR_MESSAGE_EMPTY = 2132017156;

        public static final int ERROR_MESSAGE_INCORRECT_PARAMETER = 2132017157;

        public static final int ERROR_MESSAGE_INTERNAL_ERROR = 2132017158;

        public static final int ERROR_MESSAGE_INVOKE_FAIL = 2132017159;

        public static final int ERROR_MESSAGE_IS_MAX_LENGTH = 2132017160;

        public static final int ERROR_MESSAGE_LANGUAGE_SUPPORTED = 2132017161;

        public static final int ERROR_MESSAGE_MAXIMUM = 2132017162;

        public static final int ERROR_MESSAGE_MAX_LENGTH = 2132017163;

        public static final int ERROR_MESSAGE_PARAMETER = 2132017164;

        public static final int ERROR_MESSAGE_QUOTA_UP = 2132017165;

        public static final int ERROR_MESSAGE_QUOTA_UPGRADE = 2132017166;

        public static final int ERROR_MESSAGE_QUOTA_UP_ON = 2132017167;

        public static final int ERROR_MESSAGE_SUBSCRIBE_FIRST = 2132017168;

        public static final int ERROR_MESSAGE_TRANSLATED_REACHED = 2132017169;

        public static final int app_name = 2132017317;

        public static final int common_huawei_services_unknown_issue = 2132017593;

        public static final int hms_apk_not_installed_hints = 2132017701;

        public static final int hms_bindfaildlg_message = 2132017702;

        public static final int hms_bindfaildlg_title = 2132017703;

        public static final int hms_confirm = 2132017704;

        public static final int hms_is_spoof = 2132017705;

        public static final int hms_spoof_hints = 2132017707;

        public static final int networkkit_httpdns_domain = 2132017890;

        public static final int spec_ip_0 = 2132018070;

        public static final int spec_ip_1 = 2132018071;

        public static final int spec_ip_2 = 2132018072;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2132082977;

        private style() {
        }
    }
}
