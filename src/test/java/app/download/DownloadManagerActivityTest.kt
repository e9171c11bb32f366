/*
 * Robolectric tests of DownloadManagerActivity's list of download tasks, built from two AppCache
 * entries saved in setUp: Alpha at state 4 with progress 30, and Beta at state 5, installed and
 * signed. row idles the main looper before reading a child, so posted list updates are drawn.
 * answer clicks a button in the latest dialog after checking that the dialog shows, and network
 * sets the active connection type. The tests check each result through AppCache, the saved ids,
 * the adapter count and the sticky DownloadEvent.
 */
package app.download

import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import app.download.cache.AppCache
import app.user.cache.NetworkUtils
import com.torvenix.downframework.ui.view.BmDownloadItem
import com.torvenix.pellanix.R
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity
import h.q.b.j.n.DownloadEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class DownloadManagerActivityTest {
    private lateinit var list: ListView

    @Before
    fun setUp() {
        // Clears the cache, the database and sticky events, so each test starts from just the two
        // entries below.
        resetDownloads()
        AppCache.startDownload(app(1, 4, "Alpha").apply { progress = 30 })
        // sign "1" adds the prefix to Beta's title that rowsSectionHeadsAndProgress expects.
        AppCache.startDownload(app(2, 5, "Beta").apply { sign = "1"; appstatus = 2 })
        list = Robolectric.buildActivity(DownloadManagerActivity::class.java).setup().get().findViewById(android.R.id.list)
    }

    private fun row(i: Int): BmDownloadItem {
        // Idles first so adapter updates posted to the main looper have reached the list.
        shadowOf(Looper.getMainLooper()).idle()
        return list.getChildAt(i) as BmDownloadItem
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun progress(v: View) = v.findViewById<ProgressBar>(R.id.download_progress).progress
    private fun click(v: View, id: Int) = v.findViewById<View>(id).performClick()
    /**
     * Fails the test unless the latest dialog is showing, then clicks the given button in it.
     */
    private fun answer(button: Int) = click(ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }.window!!.decorView, button)

    private fun network(type: Int) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Reports a connected network of the given type, such as wifi or mobile.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun rowsSectionHeadsAndProgress() {
        assertEquals(2, list.adapter.count)
        // Each row carries its own section heading with a count of 1: state 4 shows under the
        // first heading and state 5 under the second.
        assertEquals(listOf("Alpha", "下载中(1)", "(加速版)Beta", "已完成(1)"),
            listOf(text(row(0), R.id.download_title), text(row(0), R.id.download_head_title),
                text(row(1), R.id.download_title), text(row(1), R.id.download_head_title)))
        assertEquals(30, progress(row(0)))
        // Beta never set a progress value, yet as a finished task its bar shows 100.
        assertEquals(100, progress(row(1)))
        // Posting a DownloadEvent with new progress updates Alpha's row in place.
        EventBus.getDefault().post(DownloadEvent(AppCache.getAppInfo(1)!!.apply { progress = 70 }))
        assertEquals(70, progress(row(0)))
    }

    @Test
    fun deleteAsksFirstThenRemovesTheTask() {
        click(row(0), R.id.download_delete)
        // Cancel keeps the task; a second delete with confirm removes it.
        answer(R.id.tv_cancel)
        assertTrue(AppCache.containsAppId(1))
        click(row(0), R.id.download_delete)
        answer(R.id.tv_confirm)
        assertFalse(AppCache.containsAppId(1))
        // Confirm removes Alpha from the cache, the database and the adapter, and posts a sticky
        // DownloadEvent at state -1.
        assertEquals(listOf(2L), savedIds())
        assertEquals(1, list.adapter.count)
        val event = EventBus.getDefault().getStickyEvent(DownloadEvent::class.java).info
        assertEquals(1L, event.appid)
        assertEquals(-1, event.state)
    }

    @Test
    fun redownloadOnWifiRestartsAtOnce() {
        network(ConnectivityManager.TYPE_WIFI)
        click(row(1), R.id.download_redownload)
        // On wifi no dialog appears, both rows stay saved, and the sticky DownloadEvent names
        // Beta.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf(1L, 2L), savedIds().sorted())
        assertEquals(2L, EventBus.getDefault().getStickyEvent(DownloadEvent::class.java).info.appid)
    }

    @Test
    fun redownloadOfARunningTaskShowsItDeleted() {
        network(ConnectivityManager.TYPE_WIFI)
        // Marking Alpha as running at state 2 and rebuilding its view changes the button text
        // checked next.
        AppCache.getAppInfo(1)!!.state = 2
        list.adapter.getView(0, null, list)
        assertEquals("暂停", text(row(0), R.id.download_button))
        click(row(0), R.id.download_redownload)
        // Redownload of a running task resets the button text, the rate to 0% and the bar to 0.
        assertEquals(listOf("下载", "0%"), listOf(text(row(0), R.id.download_button), text(row(0), R.id.download_rate)))
        assertEquals(0, progress(row(0)))
    }

    @Test
    fun redownloadOnMobileDataAsksFirst() {
        network(ConnectivityManager.TYPE_MOBILE)
        click(row(1), R.id.download_redownload)
        answer(R.id.tv_cancel)
        assertEquals(listOf(1L, 2L), savedIds().sorted())
        // Cancel on mobile data posts nothing and sets neither flag on Beta.
        assertNull(EventBus.getDefault().getStickyEvent(DownloadEvent::class.java))
        val beta = AppCache.getAppInfo(2)!!
        assertFalse(beta.restartDownload || beta.is4GDownload)

        click(row(1), R.id.download_redownload)
        answer(R.id.tv_confirm)
        // Confirm sets both restartDownload and is4GDownload before the event is posted.
        assertTrue(beta.restartDownload && beta.is4GDownload)
        assertEquals(2L, EventBus.getDefault().getStickyEvent(DownloadEvent::class.java).info.appid)

        // With wifi-only on, confirming also switches it off.
        NetworkUtils.setWifiOnly(list.context, true)
        // Clears the earlier dialogs so that answer acts on the new one.
        ShadowDialog.reset()
        click(row(0), R.id.download_redownload)
        answer(R.id.tv_confirm)
        assertFalse(NetworkUtils.isWifiOnly(list.context))
        assertEquals(1L, EventBus.getDefault().getStickyEvent(DownloadEvent::class.java).info.appid)
    }

    @Test
    fun uninstallRemovesTheApp() {
        click(row(1), R.id.download_uninstall)
        // Uninstalling Beta removes it from the cache, the database and the list, and leaves Alpha
        // in place.
        assertFalse(AppCache.containsAppId(2))
        assertEquals(listOf(1L), savedIds())
        assertEquals(1, list.adapter.count)
    }
}
