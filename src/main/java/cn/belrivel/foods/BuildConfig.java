package cn.belrivel.foods;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.belrivel.babyfood";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baobaofushi";
  public static final int VERSION_CODE = 202201100;
  public static final String VERSION_NAME = "1.7.1";
}
