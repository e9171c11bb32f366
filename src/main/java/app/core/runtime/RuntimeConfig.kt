package app.core.runtime

import java.util.Properties

/**
 * The settings of the environment in force (its label), read from runtime_config.properties as
 * LABEL.KEY=value. A system property named KEY points the value elsewhere (a test server).
 */
object RuntimeConfig {
    private val properties = Properties().apply {
        RuntimeConfig::class.java.classLoader?.getResourceAsStream("runtime_config.properties")?.use { load(it) }
    }

    private var label = "PRODUCT"

    @JvmStatic
    fun setLabel(label: String) {
        this.label = label
    }

    @JvmStatic
    fun getLabel(): String = label

    @JvmStatic
    fun getValue(key: String): String? = System.getProperty(key) ?: properties.getProperty("$label.$key")
}
