package com.fenneza.hdwallpapersbycategory;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenneza.woman";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "woman";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.0.13";
}
