package com.valtavo.medical

import android.os.Looper
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.appv2.UserV2Model
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** One stub server for the whole test run; the app reaches it through its `api.base.url` setting. */
object TestServer {
    val server: StubServer by lazy {
        StubServer().also { System.setProperty("api.base.url", "http://127.0.0.1:${it.start()}/") }
    }

    val api get() = server.let { APIManager.getInstance().api }

    /** A new, verified account with a name, so that tests which change its data share nothing. */
    fun newAccount(email: String, password: String = "pass1234", name: String = "Test User"): UserV2Model {
        api.postRegisterV2(email, password).blockingFirst()
        val id = api.getConfirmOTPV2(email, server.lastOtp(email)!!).blockingFirst().data.id
        api.postUpdateUserV2WithOutImage(id, name, "0901234567", 170f, 60f, "1990-01-02", "1", "Hanoi", "A").blockingFirst()
        return login(email, password)
    }

    fun login(email: String, password: String): UserV2Model = api.postLoginV2(email, password).blockingFirst()
}

/** The application of every test (robolectric.properties): the server runs before the app builds its API client. */
class TestApp : android.app.Application() {
    override fun onCreate() {
        super.onCreate()
        TestServer.server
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
