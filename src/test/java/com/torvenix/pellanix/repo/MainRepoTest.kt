/*
 * Checks MainRepo's flows against a MockWebServer. A code 1 answer emits its data. A code 0 answer
 * fails the flow with an IllegalStateException carrying the server's msg, and an HTTP error fails
 * it with retrofit's HttpException. API_DOMAIN and LAYOUT_DOMAIN share one server, and the
 * "/layout/" prefix shows which base URL a call used.
 */
package com.torvenix.pellanix.repo

import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class MainRepoTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("API_DOMAIN", server.url("/").toString())
        System.setProperty("LAYOUT_DOMAIN", server.url("/layout/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("API_DOMAIN")
        System.clearProperty("LAYOUT_DOMAIN")
        server.shutdown()
    }

    @Test
    fun dataComesBackThroughFlowRequest() = runBlocking<Unit> {
        server.enqueue(MockResponse().setBody("""{"code":1,"data":[{"id":1},{"id":2}]}"""))
        server.enqueue(MockResponse().setBody("""{"code":1,"data":true}"""))
        val repo = MainRepo()
        // The list answer is unwrapped to its 2 elements. advOpen reads the boolean from the
        // second answer.
        assertEquals(2, (repo.getAppColumnList(mapOf("k" to "v")).single() as List<*>).size)
        assertEquals(true, repo.advOpen().single())
        // Requests are taken in the order the flows were collected: first the API domain, then the
        // layout domain.
        assertEquals("/main/app-column-list", server.takeRequest().path)
        assertEquals("/layout/config/adv-open", server.takeRequest().path)
    }

    @Test
    fun failedAnswerAndHttpErrorFailTheFlow() = runBlocking<Unit> {
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"closed"}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val repo = MainRepo()
        try {
            repo.vipUnreadSum(emptyMap()).single()
            // Reached only if single() returned normally, which would mean the code 0 answer did
            // not fail the flow.
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("closed", e.message)
        }
        try {
            repo.vipUnreadSum(emptyMap()).single()
            fail()
        } catch (e: HttpException) {
            assertEquals(500, e.code())
        }
    }
}
