package com.vk.id.network;

public final class R {
  private R() {}

  public static final class raw {
    public static final int vkid_cacerts_pins = 2131951640;

    private raw() {}
  }
}
