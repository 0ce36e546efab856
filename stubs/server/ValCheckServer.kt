package server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the app's own server (the one `ValCheckApi` talks to), which can't be had: an
 * in-process okhttp3 MockWebServer on localhost with in-memory state, written from the app's calls.
 * `start()` runs it once per JVM and points `ApiClient` at it through the `valcheck.baseUrl` property.
 */
object ValCheckServer {
    private var server: MockWebServer? = null
    private val paid = mutableSetOf<String>()

    @Synchronized
    fun start(): String {
        val running = server ?: MockWebServer().also {
            it.dispatcher = StandInDispatcher
            it.start(java.net.InetAddress.getByName("localhost"), 0)
            server = it
        }
        val url = running.url("/").toString()
        System.setProperty("valcheck.baseUrl", url)
        return url
    }

    /** Test-only: the only way a payment becomes paid. */
    @Synchronized
    fun markPaid(paymentId: String) {
        paid.add(paymentId)
    }

    private object StandInDispatcher : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setResponseCode(404)
    }
}
