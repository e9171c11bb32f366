package app.config2

import app.appinfo.AppInfo2
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    @Test
    fun startSetsProductionEnvironment() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("3.8.2", AppInfo2.getVersionName(context))
        assertEquals(1, AppConfig.sourceMode)
        assertEquals("https://h5.pellanix.example/bamen-h5/bmdsc/inviterule.html", AppConfig.inviteRuleUrl)
    }
}
