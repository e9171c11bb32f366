package app.core.download.listener

/** Callbacks of one download task. */
interface DownloadListener {
    fun onStart()
    fun onProgress(progress: Int)
    fun onSuccess()
    fun onError(code: Int)
}
