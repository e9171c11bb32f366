/*
 * Checks LoginRepo's form requests. checkIdentifyingCode must send exactly the app's public
 * parameters plus mobile and verifyCode. resetPassword chooses its endpoint on the USER_DOMAIN
 * base from a status string. API_DOMAIN and USER_DOMAIN share one MockWebServer, and the "/u/"
 * prefix shows which base a call used.
 */
package com.torvenix.pellanix.usercenter.repo

import com.torvenix.pellanix.basecommons.utils.PublicParamsUtils
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class LoginRepoTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("API_DOMAIN", server.url("/").toString())
        System.setProperty("USER_DOMAIN", server.url("/u/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("API_DOMAIN")
        System.clearProperty("USER_DOMAIN")
        server.shutdown()
    }

    @Test
    fun checkIdentifyingCodeSendsPublicParamsWithMobileAndCode() = runBlocking<Unit> {
        server.enqueue(MockResponse().setBody("""{"code":1,"data":"ok"}"""))
        // A null code is sent as an empty verifyCode, as the expected map below shows.
        assertEquals("ok", LoginRepo().checkIdentifyingCode("13800000000", null).single())
        val request = server.takeRequest()
        assertEquals("/user/check-identifying-code", request.path)
        // Decodes the form body into a map. limit = 2 keeps any "=" that appears inside a value.
        val sent = request.body.readUtf8().split("&").associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        // Map equality means the body carries no extra field and misses none of the public
        // parameters.
        val expected = PublicParamsUtils.getPublicParams(RuntimeEnvironment.getApplication())
        expected["mobile"] = "13800000000"
        expected["verifyCode"] = ""
        assertEquals(expected, sent)
    }

    @Test
    fun resetPasswordRoutesByStatus() = runBlocking<Unit> {
        val repo = LoginRepo()
        // Only "modify" goes to modify-password. "reset" and any other status, such as "other", go
        // to reset-password.
        val paths = listOf("reset", "modify", "other").map {
            server.enqueue(MockResponse().setBody("""{"code":1,"data":"$it"}"""))
            assertEquals(it, repo.resetPassword(mapOf("mobile" to "1"), it).single())
            server.takeRequest().path
        }
        assertEquals(listOf("/u/user/reset-password", "/u/user/modify-password", "/u/user/reset-password"), paths)
    }
}
