/*
 * Checks AppInfo2 under Robolectric: the version values against BuildInfo, the channel values as
 * AppConfig.sourceMode changes, the TD app id with and without a context, the process name from
 * the running process list, and the installer intent for a downloaded APK.
 */
package app.appinfo

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Process
import app.build.BuildInfo
import app.config2.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppInfo2Test {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Restores environment 1 after each test; a sourceMode set in a test is not reset here.
     */
    @After
    fun tearDown() = AppConfig.setEnvironment(1)

    @Test
    fun versionAgreesWithBuildInfo() {
        assertEquals(BuildInfo.versionName, AppInfo2.getVersionName(context))
        assertEquals(BuildInfo.versionCode, AppInfo2.getVersionCode(context))
    }

    @Test
    fun channelNumberFollowsSourceMode() {
        assertEquals("pellanix1", AppInfo2.getUmengChannel(context))
        // The channel name is the same with or without a context.
        assertEquals("pellanix1", AppInfo2.getUmengChannel(null))
        // The channel id follows sourceMode: 1 gives 49 and 2 gives 21.
        AppConfig.sourceMode = 1
        assertEquals("49", AppInfo2.getChannelId(context))
        AppConfig.sourceMode = 2
        assertEquals("21", AppInfo2.getChannelId(context))
        assertTrue(AppInfo2.isKnownChannel(context))
    }

    @Test
    fun tdAppIdAndProcessName() {
        assertEquals("PELLANIX_TD_APP", AppInfo2.getTdAppId(context))
        // A null context gives a different id from the one a real context gives.
        assertEquals("joke", AppInfo2.getTdAppId(null))
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.RunningAppProcessInfo("com.torvenix.pellanix:main", Process.myPid(), null)
        // The shadow ActivityManager lists one process with this test's pid, so the expected name
        // is the one entered for the current pid.
        shadowOf(am).setProcesses(listOf(info))
        assertEquals("com.torvenix.pellanix:main", AppInfo2.getProcessName(context))
    }

    @Test
    fun installApkOpensInstaller() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AppInfo2.installApk(activity, File(Environment.getExternalStorageDirectory(), "bmsq/download/saveapp/a.apk").path)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The file path is exposed as a content URI under the app's file provider, with saveapp as
        // the path name.
        assertEquals("content://com.torvenix.pellanix.fileprovider/saveapp/a.apk", intent.data.toString())
        // Only the read grant bit is checked; other flags may also be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
