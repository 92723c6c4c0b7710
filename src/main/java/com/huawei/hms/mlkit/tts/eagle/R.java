package com.huawei.hms.mlkit.tts.eagle;

public final class R {

  private R() {}

  public static final class color {
    private color() {}

    public static final int emui_color_gray_1 = 0x7F060099;

    public static final int emui_color_gray_10 = 0x7F06009A;

    public static final int emui_color_gray_7 = 0x7F06009B;
  }

  public static final class drawable {

    private drawable() {}

    public static final int mlkit_apk = 0x7F0802D7;
  }

  public static final class id {
    public static final int enable_service_text = 0x7F0A0121;

    private id() {}
  }

  public static final class layout {

    private layout() {}

    public static final int activity_endisable_service = 0x7F0D001F;
  }

  public static final class string {

    private string() {}

    public static final int hms_apk_not_installed_hints = 0x7F140225;

    public static final int hms_bindfaildlg_message = 0x7F140226;

    public static final int hms_bindfaildlg_title = 0x7F140227;

    public static final int hms_confirm = 0x7F140228;

    public static final int hms_is_spoof = 0x7F140229;

    public static final int hms_spoof_hints = 0x7F14022B;
  }

  public static final class style {
    private style() {}

    public static final int Base_Translucent = 0x7F150121;
  }
}
