/*
 * Runs a download test on the calling thread: one HTTP GET, a read loop bounded by time and end of
 * stream, then a single report. Listener calls come in a fixed order, onStart, onUpdate, onStop,
 * then the callback, and failures still reach all of them. ConnectAction holds the settings, and
 * build() passes them in unchecked.
 */
package speed.test.core.task

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * Download speed test: fetches [url] from the server at [ip] (port 80), sending the URL's
 * host name as the `Host` header. The system property `speedtest.server` (`host:port`)
 * overrides the server address when set.
 */
class SpeedTask private constructor(
    private val ip: String,
    private val url: String,
    private val timeoutSeconds: Int,
    private val durationMillis: Long,
    private val callback: () -> Unit,
    private val listener: ProgressListener?,
) {

    /** Blocks until the download ends or [durationMillis] passes; never throws on network failure. */
    fun start() {
        // Lets the JDK HttpURLConnection send a custom Host header (read before its first use).
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true")
        listener?.onStart()
        val begin = System.currentTimeMillis()
        var bytes = 0L
        try {
            val uri = URI(url)
            // The property takes precedence over the builder's ip; with no port in either, HTTP's
            // port 80 applies.
            val server = System.getProperty(SERVER_PROPERTY) ?: ip
            // Keeps the raw path and query and drops the host: path /f.bin with query n=1 gives
            // /f.bin?n=1, and an empty path gives /.
            val path = (uri.rawPath?.ifEmpty { null } ?: "/") + (uri.rawQuery?.let { "?$it" } ?: "")
            val connection = URL("http://$server$path").openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = timeoutSeconds * 1000
                connection.readTimeout = timeoutSeconds * 1000
                connection.useCaches = false
                // With redirects off, a 3xx answer fails the status check below and counts as a
                // test with no bytes.
                connection.instanceFollowRedirects = false
                uri.host?.let { connection.setRequestProperty("Host", it) }
                // A non-2xx reply throws into the catch before any read, so the reported speed is
                // 0.
                if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode}")
                connection.inputStream.use { input ->
                    val buffer = ByteArray(16 * 1024)
                    // Time is checked only between reads, so one blocked read can run past
                    // durationMillis by up to the read timeout.
                    while (System.currentTimeMillis() - begin < durationMillis) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        bytes += n
                    }
                }
            } finally {
                connection.disconnect()
            }
        } catch (_: Exception) {
            // Report whatever was counted before the failure.
        }
        // 2,000,000 bytes over 4,000 ms gives 500,000 bytes per second; the 1 ms floor avoids
        // dividing by zero.
        val speed = bytes * 1000 / maxOf(System.currentTimeMillis() - begin, 1L)
        listener?.onUpdate(speed, bytes)
        listener?.onStop(speed, bytes)
        callback()
    }

    /** Builder for [SpeedTask]. */
    class ConnectAction {
        private var ip = ""
        private var url = ""
        private var timeout = 10
        private var duration = 10_000L
        private var callback: () -> Unit = {}
        private var listener: ProgressListener? = null

        /** Address of the server to connect to (port 80). */
        fun connect(ip: String) = apply { this.ip = ip }

        /** URL to download; its host name is sent as the `Host` header. */
        fun url(url: String) = apply { this.url = url }

        /** Connect and read timeout in seconds. */
        fun timeout(seconds: Int) = apply { timeout = seconds }

        /** Maximum test duration in milliseconds. */
        fun duration(millis: Long) = apply { duration = millis }

        /** Runs once the test has ended, whether it succeeded or failed. */
        fun callback(block: () -> Unit) = apply { callback = block }

        fun onProgress(listener: ProgressListener) = apply { this.listener = listener }

        fun build() = SpeedTask(ip, url, timeout, duration, callback, listener)
    }

    companion object {
        /** System property (`host:port`) that replaces the connect address, e.g. for tests. */
        private const val SERVER_PROPERTY = "speedtest.server"
    }
}
