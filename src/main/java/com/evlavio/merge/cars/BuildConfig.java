package com.evlavio.merge.cars;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evlavio.merge.cars";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2026040809;
  public static final String VERSION_NAME = "1.0.2";
  public static final int TURBO = 1;
}
