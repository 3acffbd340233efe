package com.valtavo.medical

import android.graphics.ImageDecoder
import android.os.Looper
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.model.appv2.UserV2Model
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageDecoder
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.InputStream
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

/**
 * The application of every test (robolectric.properties): the server runs before the app builds its API client, and
 * the device has the id a phone has (Robolectric has none; Home sends it with the push token).
 */
class TestApp : android.app.Application() {
    override fun onCreate() {
        super.onCreate()
        TestServer.server
        android.provider.Settings.Secure.putString(contentResolver, android.provider.Settings.Secure.ANDROID_ID, "test-device")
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

/** HomeActivity as the app opens it after a sign-in. */
fun openHome(user: UserV2Model): com.valtavo.medical.ui_v2.homeUI.HomeActivity {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
    val intent = android.content.Intent(app, com.valtavo.medical.ui_v2.homeUI.HomeActivity::class.java)
        .putExtra(com.valtavo.medical.helper.QuickstartPreferences.USERV2_MODEL, user)
    return org.robolectric.Robolectric.buildActivity(com.valtavo.medical.ui_v2.homeUI.HomeActivity::class.java, intent).setup().get()
}

/**
 * Runs [block] and fails on any error the app's Rx calls could hand to no one (on a device the app stops; here
 * RxJava would only print it).
 */
fun noLostErrors(block: () -> Unit) {
    val lost = mutableListOf<Throwable>()
    io.reactivex.plugins.RxJavaPlugins.setErrorHandler { lost.add(it) }
    try { block() } finally { io.reactivex.plugins.RxJavaPlugins.reset() }
    org.junit.Assert.assertEquals(emptyList<Throwable>(), lost)
}

/** The texts a view shows, trimmed, in layout order (hidden views and blank texts left out). */
fun shownTexts(v: android.view.View): List<String> = when {
    !v.isShown -> emptyList()
    v is android.view.ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
    v is android.widget.TextView && v.text.isNotBlank() -> listOf(v.text.toString().trim())
    else -> emptyList()
}

/** The fragment of type [F] the activity shows, once its view exists. */
inline fun <reified F : androidx.fragment.app.Fragment> androidx.fragment.app.FragmentActivity.page(): F {
    waitUntil { supportFragmentManager.fragments.any { it is F && it.view != null } }
    return supportFragmentManager.fragments.filterIsInstance<F>().first { it.view != null }
}

/**
 * Robolectric's ImageDecoder shadow lacks SDK 34's nCreate(fd, length, ...), by which an ImageView shows a file URI
 * (a picked photo); this one decodes the file as a stream, as the shadow does for other sources.
 */
@Implements(value = ImageDecoder::class, isInAndroidSdk = false)
class FileImageDecoderShadow : ShadowImageDecoder() {
    companion object {
        @JvmStatic
        @Implementation(minSdk = 34)
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, src: ImageDecoder.Source): ImageDecoder =
            ShadowImageDecoder::class.java.getDeclaredMethod("ImageDecoder_nCreateInputStream", InputStream::class.java, ByteArray::class.java, ImageDecoder.Source::class.java)
                .apply { isAccessible = true }.invoke(null, FileInputStream(fd), ByteArray(8192), src) as ImageDecoder
    }
}
