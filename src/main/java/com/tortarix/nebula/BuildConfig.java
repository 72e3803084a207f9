// Stand-in for the BuildConfig class that the Android build generates for this app: written by hand with the manifest's version.
package com.tortarix.nebula;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tortarix.nebula";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2112301756;
  public static final String VERSION_NAME = "4.0.4";
  // Field from build type: release
  // true would let the web screens load every page from its server, bypassing the offline apps
  public static final boolean OFFLINE_DEVELOPMENT = false;
}
