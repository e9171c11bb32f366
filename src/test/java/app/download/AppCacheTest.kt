/*
 * Robolectric tests of AppCache, an in-memory map of AppInfo by app id that is saved to
 * DownloadDatabase, plus helpers shared with the download activity tests. app builds an AppInfo
 * with a default name, and savedIds lists the ids that are currently in the database. The tests
 * cover saving on start, the state rules of prepareForDownload, and how deleteApp and removeApp
 * differ in what they keep.
 */
package app.download

import app.core.common.event.download.AppInfoEvent
import app.core.download.db.DownloadDatabase
import app.download.cache.AppCache
import com.torvenix.downframework.data.entity.AppInfo
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Forgets AppCache's map (as a new process would); with db, also the database of an earlier test. */
fun resetDownloads(db: Boolean = true) {
    // AppCache is a Kotlin object, so the object itself is passed as the receiver when each field
    // is set to null.
    for (name in listOf("appInfoMap", "dbManager", "taskManager")) {
        AppCache::class.java.getDeclaredField(name).apply { isAccessible = true }.set(AppCache, null)
    }
    // Closes the open database before nulling the singleton, so an earlier test's handle is not
    // left open.
    if (db) DownloadDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.run {
        (get(null) as DownloadDatabase?)?.close()
        set(null, null)
    }
    // Sticky events outlive a test, and later tests read them with getStickyEvent, so they are
    // removed here.
    EventBus.getDefault().removeAllStickyEvents()
}

fun app(id: Long, state: Int, name: String = "app$id") = AppInfo().apply { appid = id; this.state = state; appname = name }

fun savedIds() = DownloadDatabase.getDbManager().loadAll().map { it.appid }

@RunWith(RobolectricTestRunner::class)
class AppCacheTest {
    @Before
    fun setUp() = resetDownloads()

    @Test
    fun startDownloadSavesAndTheCacheLoadsTheDatabaseAtFirstUse() {
        AppCache.startDownload(app(1, 4).apply { progress = 30 })
        AppCache.startDownload(app(2, 5))
        // Clearing only the map, not the database, shows that the first query reloads both saved
        // entries with their progress and name.
        resetDownloads(db = false)
        assertTrue(AppCache.containsAppId(1))
        assertEquals(30, AppCache.getAppInfo(1)!!.progress)
        assertEquals("app2", AppCache.getAppInfo(2)!!.appname)
        assertFalse(AppCache.containsAppId(3))
    }

    @Test
    fun prepareForDownloadStateRules() {
        // Pairs of state before and after: 2 becomes 4, 3 and 4 become 2, and 5, -1 and 8 stay
        // unchanged.
        for ((from, to) in listOf(2 to 4, 3 to 2, 4 to 2, 5 to 5, -1 to -1, 8 to 8)) {
            // Ids of 100 plus the state keep each call on an app that is not yet cached.
            assertEquals("state $from", to, AppCache.prepareForDownload(app(100L + from, from))!!.state)
        }
        // An entry already cached is the one returned and changed.
        val cached = app(7, 3)
        AppCache.putAppInfo(cached)
        val prepared = AppCache.prepareForDownload(app(7, 2))
        assertSame(cached, prepared)
        assertEquals(2, cached.state)
        // appstatus 2: the argument comes back as it is, not cached.
        val installed = app(9, 2).apply { appstatus = 2 }
        assertSame(installed, AppCache.prepareForDownload(installed))
        assertEquals(2, installed.state)
        assertFalse(AppCache.containsAppId(9))
    }

    private fun downloaded(id: Long): AppInfo {
        val apk = File.createTempFile("app", ".apk")
        // appstatus and fakeDownload are set to nonzero values so deleteApp can be seen resetting
        // them; the temp file is the apk path that deleteApp must remove.
        val info = app(id, 5).apply { progress = 60; appstatus = 2; fakeDownload = 1; apksavedpath = apk.path }
        AppCache.startDownload(info)
        AppCache.putAppInfo(info)
        return info
    }

    @Test
    fun deleteAppKeepsTheEntryAtStateMinusOne() {
        val info = downloaded(5)
        AppCache.deleteApp(info)
        assertSame(info, AppCache.getAppInfo(5))
        // deleteApp keeps the same object cached but resets state to -1 and progress, appstatus
        // and fakeDownload to 0. It also deletes the file and the database row and posts the
        // object as a sticky AppInfoEvent.
        assertEquals(listOf(-1, 0, 0, 0), listOf(info.state, info.progress, info.appstatus, info.fakeDownload))
        assertFalse(File(info.apksavedpath!!).exists())
        assertTrue(savedIds().isEmpty())
        assertSame(info, EventBus.getDefault().getStickyEvent(AppInfoEvent::class.java).info)
        // An app the cache doesn't hold is left alone.
        val other = app(6, 5).apply { apksavedpath = File.createTempFile("app", ".apk").path }
        AppCache.deleteApp(other)
        // The file and state are untouched because app 6 was never cached.
        assertTrue(File(other.apksavedpath!!).exists())
        assertEquals(5, other.state)
    }

    @Test
    fun removeAppDropsTheEntryAndPostsTheStickyEvent() {
        val info = downloaded(5)
        AppCache.removeApp(info)
        // Unlike deleteApp, removeApp drops the entry from the cache, and it still deletes the
        // file and row and posts the event.
        assertFalse(AppCache.containsAppId(5))
        assertFalse(File(info.apksavedpath!!).exists())
        assertTrue(savedIds().isEmpty())
        assertSame(info, EventBus.getDefault().getStickyEvent(AppInfoEvent::class.java).info)
    }
}
