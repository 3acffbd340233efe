package com.valtavo.medical

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** One stub server for the whole test run; the app reaches it through its `api.base.url` setting. */
object TestServer {
    val server: StubServer by lazy {
        StubServer().also { System.setProperty("api.base.url", "http://127.0.0.1:${it.start()}/") }
    }
}

/** Runs the main looper until [done] holds: the app's Rx calls answer on other threads, then post to it. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}
