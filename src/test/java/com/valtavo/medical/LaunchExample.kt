package com.valtavo.medical

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valtavo.medical.helper.PreferencesHelperV2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start: the stub server on loopback, then the manifest's launcher activity under
 * Robolectric, which plays the host: it opens each screen the app starts and prints what it shows.
 * `-Dstart.login=email:password` is the login a user stored on an earlier start.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchExample {
    @Test
    fun start() {
        println("stub server on ${TestServer.server.let { System.getProperty("api.base.url") }}")
        val app = ApplicationProvider.getApplicationContext<Context>()
        System.getProperty("start.login")?.let { PreferencesHelperV2(app).setCurrentUserID(it) }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            val end = System.currentTimeMillis() + 8000
            var next: Intent? = null
            while (next == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(android.os.Looper.getMainLooper()).idle()
                next = shadowOf(activity).nextStartedActivity
            }
            println("screen ${activity.javaClass.simpleName}: ${shownTexts(activity.window.decorView).joinToString(" | ")}")
            intent = next?.takeIf { it.component != null }
        }
    }
}
