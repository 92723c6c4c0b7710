package com.huawei.hms.mlsdk.aft;

/**
 * ML R class.
 */
public final class R {

    private R() {
    }

    /**
     * array ID
     */
    public static final class array {
        /**
         * huawei module network service
         */
        public static final int huawei_module_network_services = 2130903049;

        private array() {
        }
    }

    /**
     * color ID
     */
    public static final class color {
        /**
         * emui color gray 1
         */
        public static final int emui_color_gray_1 = 2131099801;
        /**
         * emui color gray 10
         */
        public static final int emui_color_gray_10 = 2131099802;
        /**
         * emui color gray 7
         */
        public static final int emui_color_gray_7 = 2131099803;

        private color() {
        }
    }

    /**
     * ID
     */
    public static final class id {
        /**
         * enable service text
         */
        public static final int enable_service_text = 2131362081;

        private id() {
        }
    }

    /**
     * layout id
     */
    public static final class layout {
        /**
         * activity endisable service
         */
        public static final int activity_endisable_service = 2131558431;

        private layout() {
        }
    }

    /**
     * string id
     */
    public static final class string {
        /**
         * hms_apk_not_installed_hints
         */
        public static final int hms_apk_not_installed_hints = 2132017701;
        /**
         * hms_bindfaildlg_message
         */
        public static final int hms_bindfaildlg_message = 2132017702;
        /**
         * hms_bindfaildlg_title
         */
        public static final int hms_bindfaildlg_title = 2132017703;
        /**
         * hms_confirm
         */
        public static final int hms_confirm = 2132017704;
        /**
         * hms_is_spoof
         */
        public static final int hms_is_spoof = 2132017705;
        /**
         * hms_spoof_hints
         */
        public static final int hms_spoof_hints = 2132017707;
        /**
         * networkkit_httpdns_domain
         */
        public static final int networkkit_httpdns_domain = 2132017890;

        /**
         * common_huawei_services_unknown_issue
         */
        public static final int common_huawei_services_unknown_issue = 2132017593;
        /**
         * spec_ip_0
         */
        public static final int spec_ip_0 = 2132018070;
        /**
         * spec_ip_1
         */
        public static final int spec_ip_1 = 2132018071;
        /**
         * spec_ip_2
         */
        public static final int spec_ip_2 = 2132018072;

        private string() {
        }
    }

    /**
     * style ID
     */
    public static final class style {
        /**
         * Base Translucent
         */
        public static final int Base_Translucent = 2132082977;

        private style() {
        }
    }
}
