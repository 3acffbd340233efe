package com.valtavo.medical.util

import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL

object ImageUtils {

    /**
     * Loads the picture at [url] into [imageView] off the main thread. A null or empty url, or a
     * failed download, leaves the view as it is. The view remembers the last url it was asked
     * for, so a recycled row never shows a picture that arrives late for its previous item.
     */
    fun loadImage(imageView: ImageView, url: String?) {
        imageView.tag = url
        if (url.isNullOrEmpty()) return
        Thread {
            val bitmap = try {
                val connection = URL(url).openConnection()
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.getInputStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) {
                imageView.post {
                    if (imageView.tag == url) imageView.setImageBitmap(bitmap)
                }
            }
        }.start()
    }
}
