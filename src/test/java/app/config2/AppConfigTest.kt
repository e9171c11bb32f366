/*
 * Robolectric tests of AppConfig's environment switch, where setEnvironment sets sourceMode, the
 * RuntimeConfig label, the host-based URLs and what pickByMode returns. Mode 1 is the state the
 * first test sees with no setup, and tearDown resets to 1 so every test starts there. Mode 2
 * switches to the test hosts. An unknown mode is stored but leaves the label and hosts as the
 * previous mode set them. The BAMEN_H5_DOMAIN system property replaces the H5 domain that URLs are
 * built from.
 */
package app.config2

import app.core.runtime.RuntimeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    @After
    fun tearDown() = AppConfig.setEnvironment(1)

    @Test
    fun startSetsProductionEnvironment() {
        assertEquals(1, AppConfig.sourceMode)
        assertEquals("PRODUCT", RuntimeConfig.getLabel())
        assertEquals("https://h5.pellanix.example/bamen-h5/bmdsc/inviterule.html", AppConfig.inviteRuleUrl)
        assertEquals("https://api.pellanix.example/v3571/api/static/mianze", AppConfig.mianzeApiUrl)
        // In mode 1, pickByMode returns its second argument.
        assertEquals("prod", AppConfig.pickByMode("test", "prod"))
    }

    @Test
    fun testModeTakesTestHostsAndValues() {
        AppConfig.setEnvironment(2)
        assertEquals("TEST", RuntimeConfig.getLabel())
        assertEquals("https://h5-test.pellanix.example/bamen-h5/bmdsc/inviterule.html", AppConfig.inviteRuleUrl)
        assertEquals("https://h5-test.pellanix.example/yundiannao/", AppConfig.cloudHostUrl)
        assertEquals("https://public-test.oss.example/", AppConfig.cdnPublicUrl)
        assertEquals("test", AppConfig.pickByMode("test", "prod"))
        // Mode 5 also yields the second argument; of the modes seen here, only mode 2 takes the
        // first.
        AppConfig.setEnvironment(5)
        assertEquals("prod", AppConfig.pickByMode("test", "prod"))
    }

    @Test
    fun unknownModeKeepsLabelAndHosts() {
        AppConfig.setEnvironment(2)
        // Mode 9 is stored as sourceMode, but the label and hosts keep the values mode 2 set.
        AppConfig.setEnvironment(9)
        assertEquals(9, AppConfig.sourceMode)
        assertEquals("TEST", RuntimeConfig.getLabel())
        assertEquals("https://public-test.oss.example/", AppConfig.cdnPublicUrl)
        assertEquals("https://h5-test.pellanix.example/bamen-h5/", AppConfig.h5BasePath)
    }

    @Test
    fun systemPropertyPointsDomainElsewhere() {
        // The property is set before setEnvironment builds the URLs, and it is cleared in finally
        // so it cannot leak into other tests.
        System.setProperty("BAMEN_H5_DOMAIN", "http://127.0.0.1:1/")
        try {
            AppConfig.setEnvironment(1)
            assertEquals("http://127.0.0.1:1/bamen-h5/help/yonghu.html", AppConfig.userAgreementUrl)
        } finally {
            System.clearProperty("BAMEN_H5_DOMAIN")
        }
    }
}
