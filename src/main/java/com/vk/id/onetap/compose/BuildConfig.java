package com.vk.id.onetap.compose;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final Integer CI_BUILD_NUMBER = 10;

  public static final String CI_BUILD_TYPE = "";

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.vk.id.onetap.compose";

  public static final Long VKID_BUILD_TIME = 1734007675188L;

  public static final String VKID_VERSION_NAME = "2.2.2";
}
