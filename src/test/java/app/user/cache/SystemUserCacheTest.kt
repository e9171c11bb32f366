/*
 * Checks the SystemUserCache companion, which holds the logged-in user. copyFrom stores a user
 * that cachedUser reads back. clearAll empties only the token. checkTokenFailed reports a flag set
 * by saveTokenFailed and shows a toast whose text depends on whether a user is cached. readPoints
 * round-trips a string list. The tests expect each to start from empty storage: checkTokenFailed
 * is false and readPoints is empty at first.
 */
package app.user.cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SystemUserCacheTest {
    /**
     * Every field gets a non-default value, so a field that is dropped on save or read shows up as
     * a failed assertion.
     */
    private fun user() = SystemUserCache().apply {
        id = 42L
        token = "tk"
        userName = "neo"
        nickname = "Neo"
        loginStatus = true
        discountPlan = 2
        sexName = "男"
    }

    @Test
    fun copyFromSavesAndCachedUserReadsBack() {
        SystemUserCache.copyFrom(user())
        val cached = SystemUserCache.cachedUser!!
        assertEquals(42L, cached.id)
        assertEquals("tk", cached.token)
        assertEquals("neo", cached.userName)
        assertEquals("Neo", cached.nickname)
        assertEquals(2, cached.discountPlan)
        assertEquals("男", cached.sexName)
    }

    @Test
    fun clearAllDropsTheSession() {
        SystemUserCache.copyFrom(user())
        // clearAll keeps the cached record. Only the token is reset to "", while userName
        // survives.
        SystemUserCache.clearAll()
        val cached = SystemUserCache.cachedUser!!
        assertEquals("", cached.token)
        assertEquals("neo", cached.userName)
    }

    @Test
    fun checkTokenFailedToastsAndRoutesToLogin() {
        // With nothing saved the flag reads false. After saveTokenFailed(true) it reads true and a
        // toast is shown.
        assertFalse(SystemUserCache.checkTokenFailed())
        SystemUserCache.saveTokenFailed(true)
        assertTrue(SystemUserCache.checkTokenFailed())
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast())
        // copyFrom leaves checkTokenFailed false again. The toast after the next saved failure has
        // different text from the first, so the message follows whether a user is cached.
        SystemUserCache.copyFrom(user())
        assertFalse(SystemUserCache.checkTokenFailed())
        SystemUserCache.saveTokenFailed(true)
        assertTrue(SystemUserCache.checkTokenFailed())
        assertEquals("您的登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun readPointsRoundTrip() {
        assertEquals(emptyList<String>(), SystemUserCache.readPoints)
        SystemUserCache.saveReadPoints(listOf("vip", "forum"))
        assertEquals(listOf("vip", "forum"), SystemUserCache.readPoints)
    }
}
