/*
 * Tests HomeBaseRepo's suspend calls and companion flows against one MockWebServer. Each test
 * queues answers in call order and then takes the recorded requests to check paths and bodies.
 * API_DOMAIN and LAYOUT_DOMAIN are two paths on the same server, so the "/layout/" prefix shows
 * which base URL a call used. A code 1 answer unwraps to its data, while code 0 and HTTP 500 give
 * null from the suspend calls.
 */
package com.torvenix.pellanix.appcenter.repo

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One server for the class: HomeBaseRepo's companion binds its service once. */
@RunWith(RobolectricTestRunner::class)
class HomeBaseRepoTest {
    companion object {
        /**
         * The server outlives every test in the class. Any request a test leaves untaken would be
         * read by the next test's takeRequest, so each test takes all of its own requests.
         */
        private val server = MockWebServer()

        @JvmStatic
        @BeforeClass
        fun setUp() {
            server.start()
            System.setProperty("API_DOMAIN", server.url("/").toString())
            System.setProperty("LAYOUT_DOMAIN", server.url("/layout/").toString())
        }

        @JvmStatic
        @AfterClass
        fun tearDown() {
            System.clearProperty("API_DOMAIN")
            System.clearProperty("LAYOUT_DOMAIN")
            server.shutdown()
        }
    }

    @Test
    fun requestGivesDataOrNull() = runBlocking<Unit> {
        server.enqueue(MockResponse().setBody("""{"code":1,"data":[{"app":{"name":"A"}},{"app":{"name":"B"}}]}"""))
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"no"}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val repo = HomeBaseRepo()
        // Only the first request's path is checked: "/home/app-list".
        assertEquals(listOf("A", "B"), repo.getAnotherAppDataList(mutableMapOf())!!.map { it.app?.name })
        assertEquals("/home/app-list", server.takeRequest().path)
        // Both the code 0 answer and the 500 make getInfiniteAdvList return null rather than
        // throw.
        assertNull(repo.getInfiniteAdvList(mutableMapOf()))
        assertNull(repo.getInfiniteAdvList(mutableMapOf()))
        // Drains the two remaining requests so the next test starts with none queued.
        server.takeRequest(); server.takeRequest()
    }

    @Test
    fun homeContentGoesToLayoutDomainWithKey() = runBlocking<Unit> {
        server.enqueue(MockResponse().setBody("""{"code":1,"data":"x"}"""))
        // This call returns the wrapper, and data() reads "x" from it. The map is sent as the form
        // body "tab=1" to the layout domain.
        assertEquals("x", HomeBaseRepo().getSpecialTopicList(mutableMapOf("tab" to "1")).data())
        val request = server.takeRequest()
        assertEquals("/layout/home/content/special-topic", request.path)
        assertEquals("tab=1", request.body.readUtf8())
    }

    @Test
    fun companionFlowsEmitServerLists() = runBlocking<Unit> {
        // The first answer has no code/data wrapper: listAppPackageInfo emits the raw map.
        // listResetUrlLinkAppInfo unwraps code 1 to its list.
        server.enqueue(MockResponse().setBody("""{"a":[{},{}]}"""))
        server.enqueue(MockResponse().setBody("""{"code":1,"data":[{},{}]}"""))
        assertEquals(2, HomeBaseRepo.listAppPackageInfo(mutableMapOf()).single()["a"]!!.size)
        assertEquals(2, HomeBaseRepo.listResetUrlLinkAppInfo(mutableMapOf())!!.single()!!.size)
        assertEquals("/home/app-package-info", server.takeRequest().path)
        assertEquals("/home/reset-url-link-app-info", server.takeRequest().path)
    }
}
