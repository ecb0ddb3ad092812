package com.task.force.commonacc.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.task.force.commonacc.sdk";
  public static final String BUILD_TYPE = "release";
  public static final int ENV = 0;
  public static final boolean IS_DEBUG = false;
}
