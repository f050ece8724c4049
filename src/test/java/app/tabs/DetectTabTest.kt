/*
 * Runs the detect tab's speed test against a local HTTP server by pointing the speedtest.server
 * system property at it before the main activity is built. Every request takes the next size from
 * a queue and gets that many zero bytes, so each queued size is the download one run sees. Results
 * are not ready right away, so the test polls the main looper until the max text leaves the
 * running text. The property is restored and the server stopped after each test.
 */
package app.tabs

import android.os.Looper
import app.ui.screen.binding.ScanItem
import app.ui.screen.tab.pages.DetectFragment
import com.quavafen.flightcbdlinkwiwififi.new_.NewMainActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import speed.test.core.task.format.Checks

@RunWith(RobolectricTestRunner::class)
class DetectTabTest {
    /**
     * Kept so restore can put the property back or clear it, leaving later tests unaffected.
     */
    private val saved = System.getProperty("speedtest.server")
    private val sizes = ArrayDeque<Int>()
    /**
     * Port 0 lets the system pick a free loopback port, which is read back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = ByteArray(sizes.removeFirst())
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    private val running = "正在测速中..."

    @After
    fun restore() {
        server.stop(0)
        if (saved == null) System.clearProperty("speedtest.server") else System.setProperty("speedtest.server", saved)
    }

    private fun open(): Pair<DetectFragment, ScanItem> {
        System.setProperty("speedtest.server", "127.0.0.1:${server.address.port}")
        val activity = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<DetectFragment>().single()
        val b = page.binding!!
        assertEquals(running, b.averSpTx.text.toString())
        assertEquals(running, b.maxSpTx.text.toString())
        activity.binding.mainViewpager.currentItem = 2
        return page to b
    }

    private fun awaitResult(b: ScanItem) {
        // The wait is at most 200 rounds of 50 ms, about ten seconds. It returns quietly on
        // timeout, so a stalled run shows up as a failed assertion after it.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (b.maxSpTx.text.toString() != running) return
            Thread.sleep(50)
        }
    }

    @Test
    fun openingAndAgainEachDownloadWithAFreshTask() {
        // 2 shl 20 is 2,097,152 bytes, shown as 2MB, and 512 shl 10 is 524,288 bytes, shown as
        // 512KB; the first serves the opening run and the second the rerun.
        sizes += listOf(2 shl 20, 512 shl 10)
        val (page, b) = open()
        awaitResult(b)
        assertEquals("2MB", b.maxSpTx.text.toString())
        assertTrue(b.averSpTx.text.matches(Regex("[0-9.]+(B|KB|MB|GB)/s")))
        assertTrue(b.againTestSpeed.isEnabled)
        // A finished run leaves no current task and re-enables the button, which stays disabled
        // while a run is going.
        assertNull(page.currentSpeedTask)
        b.againTestSpeed.performClick()
        assertFalse(b.againTestSpeed.isEnabled)
        assertEquals(listOf(running, running), listOf(b.averSpTx.text.toString(), b.maxSpTx.text.toString()))
        awaitResult(b)
        assertEquals("512KB", b.maxSpTx.text.toString())
        assertTrue(b.againTestSpeed.isEnabled)
        assertNull(page.currentSpeedTask)
    }

    @Test
    fun refusedDownloadEndsWithReadableTexts() {
        // With the server stopped before opening, the download is refused and both texts fall back
        // to zero.
        server.stop(0)
        val (_, b) = open()
        awaitResult(b)
        assertEquals(listOf("0B/s", "0B"), listOf(b.averSpTx.text.toString(), b.maxSpTx.text.toString()))
        assertTrue(b.againTestSpeed.isEnabled)
    }

    @Test
    fun checksScaleSizesAndRatesBy1024() {
        // Each step divides by 1024: 1536 becomes 1.5KB, 2 shl 20 becomes 2MB, and 1.25 × 2^20
        // bytes per second becomes 1.25MB/s.
        val f = listOf(0L, 512L, 1536L, 2L shl 20, 3L shl 30).map { Checks.format(it).let { v -> v.value + v.unit } }
        assertEquals(listOf("0B", "512B", "1.5KB", "2MB", "3GB"), f)
        val r = listOf(100f, 1024f, 1.25f * (1 shl 20), 2.5f * (1 shl 30)).map { Checks.rate(it).let { v -> v.value + v.unit } }
        assertEquals(listOf("100B/s", "1KB/s", "1.25MB/s", "2.5GB/s"), r)
    }
}
