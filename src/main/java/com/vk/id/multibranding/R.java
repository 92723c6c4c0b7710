package com.vk.id.multibranding;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int vkid_black_alpha12 = 0x7f0603b9;

    public static final int vkid_steel_gray_400 = 0x7f0603be;

    public static final int vkid_white_alpha12 = 0x7f0603c3;

    private color() {
    }
  }

  public static final class drawable {
    public static final int vkid_mail_icon_blue = 0x7f080383;

    public static final int vkid_ok_icon_yellow = 0x7f080384;

    public static final int vkid_vk_icon_blue = 0x7f08038c;

    private drawable() {
    }
  }

  public static final class string {
    public static final int vkid_oauth_list_widget_note = 0x7f1403dd;

    public static final int vkid_oauth_list_widget_title_mail = 0x7f1403de;

    public static final int vkid_oauth_list_widget_title_ok = 0x7f1403df;

    public static final int vkid_oauth_list_widget_title_vk = 0x7f1403e0;

    private string() {
    }
  }
}
