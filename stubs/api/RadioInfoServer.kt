/*
 * Unknown uuids get 404. Binding to port 0 lets the system choose a free port, which start()
 * returns inside the base URL.
 */
package api

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the radio-info server that [RadioInfoFetcher] asks (the real one can't be had): a
 * small HTTP server on the loopback address, answering GET /radios/<uuid> with the JSON put in for
 * that station ({"data": {"description", "news", "news_link", "genres": [{"id", "name"}], "tags",
 * "position"}}) and 404 for any other. [start] gives the base URL to store under
 * [RadioInfoFetcher.KEY_URL].
 */
class RadioInfoServer {
    private val infos = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/radios/") { exchange ->
            val body = infos[exchange.requestURI.path.removePrefix("/radios/")]?.toByteArray(Charsets.UTF_8)
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
    }

    fun put(uuid: String, json: String) {
        infos[uuid] = json
    }

    fun start(): String {
        server.start()
        return "http://${server.address.hostString}:${server.address.port}/"
    }

    fun stop() = server.stop(0)
}
