/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers each request path with the JSON file of the same name in a folder
 * (GET or POST "vip/privileges" -> <folder>/vip/privileges.json); an unknown path answers 404.
 * A path's n-th request takes <path>.<k>.json for the largest k <= n where there is one (a next
 * page), else <path>.json.
 * The README's start command points RuntimeConfig's domains at it.
 */
package backend

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class BackendStandIn(private val folder: File) {
    private val counts = HashMap<String, Int>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The base URL, ending with "/". */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            val path = exchange.requestURI.path.trim('/')
            val n = synchronized(counts) { counts.merge(path, 1, Int::plus)!! }
            val file = (n downTo 2).map { File(folder, "$path.$it.json") }.firstOrNull { it.isFile }
                ?: File(folder, "$path.json")
            val body = if (file.isFile) file.readBytes() else null
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1L)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
    }

    fun start(): BackendStandIn = apply { server.start() }

    fun stop() = server.stop(0)
}
