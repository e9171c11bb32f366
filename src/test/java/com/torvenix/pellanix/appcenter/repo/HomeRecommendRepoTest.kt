/*
 * Checks that HomeRecommendRepo's flows each emit a single value. On code 1 that value is the
 * unwrapped data list; on a code 0 answer or an HTTP 500 it is null rather than an error. Each
 * test gets a fresh MockWebServer, with API_DOMAIN pointing at it.
 */
package com.torvenix.pellanix.appcenter.repo

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeRecommendRepoTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("API_DOMAIN", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("API_DOMAIN")
        server.shutdown()
    }

    @Test
    fun appListComesBackThroughRequestFlow() = runBlocking<Unit> {
        server.enqueue(MockResponse().setBody("""{"code":1,"data":[{"app":{"name":"A"}},{"app":{"name":"B"}}]}"""))
        // The parameter map becomes the form body "page=1", posted to /home/app-list.
        val list = HomeRecommendRepo().getInfiniteAppList(mapOf("page" to "1")).single()
        assertEquals(listOf("A", "B"), list!!.map { it.app?.name })
        val request = server.takeRequest()
        assertEquals("/home/app-list", request.path)
        assertEquals("page=1", request.body.readUtf8())
    }

    @Test
    fun failedAnswerAndHttpErrorEmitNull() = runBlocking<Unit> {
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"no","data":{}}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val repo = HomeRecommendRepo()
        // getBallInfo reads the code 0 answer and userSignInfo reads the 500. Both emit null, so
        // single() succeeds.
        assertNull(repo.getBallInfo(emptyMap()).single())
        assertNull(repo.userSignInfo(emptyMap()).single())
    }
}
