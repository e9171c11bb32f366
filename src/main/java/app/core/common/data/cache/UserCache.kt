package app.core.common.data.cache

import java.io.File
import java.util.Properties

/** A plain key-value store kept in one file of a folder. */
class UserCache private constructor(private val file: File) {
    private val values = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    fun put(key: String, value: String) {
        values.setProperty(key, value)
        file.outputStream().use { values.store(it, null) }
    }

    companion object {
        /** Throws RuntimeException when the folder can't be made. */
        @JvmStatic
        fun get(folder: File): UserCache {
            if (!folder.isDirectory && !folder.mkdirs()) throw RuntimeException("can't make dirs in $folder")
            return UserCache(File(folder, "user_cache.properties"))
        }
    }
}
