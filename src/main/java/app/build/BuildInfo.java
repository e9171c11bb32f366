/*
 * Compile-time constants for a non-debug release build with no flavor; as static finals of
 * primitive or String type they are inlined into the code that reads them.
 */
package app.build;

/**
 * 构建信息。
 *
 */
public final class BuildInfo {

    public static final boolean isDebug = false;

    public static final String buildType = "release";

    public static final String flavor = "";

    public static final String applicationId = "com.torvenix.pellanix.datacollect";

    @Deprecated
    public static final String applicationIdCompat = "com.torvenix.pellanix.datacollect";

    public static final int versionCode = 3802013;

    public static final String versionName = "3.8.2";
}
