package com.huawei.hms.mlkit.tts.bee;

/**
 * The class for local apk layout.
 *
 * it is automatically generated from the resources at compile time
 *
 */
public final class R {
    private R() {
    }

    /**
     * Layout.
     */
    public static final class layout {
        public static final int activity_endisable_service = 2131558431;

        private layout() {
        }
    }

    /**
     * Id.
     */
    public static final class id {
        public static final int enable_service_text = 2131362081;

        private id() {
        }
    }

    /**
     * Color.
     */
    public static final class color {
        public static final int emui_color_gray_1 = 2131099801;
        public static final int emui_color_gray_10 = 2131099802;
        public static final int emui_color_gray_7 = 2131099803;

        private color() {
        }
    }

    /**
     * String.
     */
    public static final class string {
        public static final int hms_apk_not_installed_hints = 2132017701;
        public static final int hms_bindfaildlg_message = 2132017702;
        public static final int hms_bindfaildlg_title = 2132017703;
        public static final int hms_confirm = 2132017704;
        public static final int hms_is_spoof = 2132017705;
        public static final int hms_spoof_hints = 2132017707;

        private string() {
        }
    }

    /**
     * Drawable.
     */
    public static final class drawable {
        public static final int mlkit_apk = 2131231447;

        private drawable() {
        }
    }

    /**
     * Style.
     */
    public static final class style {
        public static final int Base_Translucent = 2132082977;

        private style() {
        }
    }
}
