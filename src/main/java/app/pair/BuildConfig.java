package app.pair;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.pair";
  public static final String BUILD_TYPE = "production";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.9.0";
  public static final String VERSION_NAME_BACKEND = "1.9.0";
  public static final boolean ENABLE_IRREVERSIBLE_ACTIONS = true;
  public static final Boolean ENABLE_AVAILABILITY_PHOTOS = null;
  public static final boolean TRACK_ANALYTICS = true;
  public static final String DEBUG_EMAIL = "";
  public static final String DEBUG_PASSWORD = "";
}
