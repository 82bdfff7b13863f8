package com.belrimex.FunCar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belrimex.FunCar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu_1";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "3.2.2";
  public static final boolean LOG_ENABLED = false;
}
