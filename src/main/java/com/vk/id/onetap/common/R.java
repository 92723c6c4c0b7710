package com.vk.id.onetap.common;

public final class R {
  private R() {}

  public static final class color {
    public static final int vkid_gray_100 = 2131100604;

    public static final int vkid_gray_500 = 2131100605;

    public static final int vkid_steel_gray_400 = 2131100606;

    private color() {}
  }
}
