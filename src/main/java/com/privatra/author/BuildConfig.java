package com.privatra.author;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.privatra.author";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "HsWriting";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.6.2";
}
