// Stand-in for the Gligar image picker (not served by the registry): starts its picker activity for a result that carries the chosen files' paths under "images".
package com.opensooq.supernova.gligar

import android.app.Activity
import android.content.Intent
import com.opensooq.supernova.gligar.ui.ImagePickerActivity

class GligarPicker {
    private var requestCode = 0
    private var activity: Activity? = null
    private var limit = 1

    fun requestCode(requestCode: Int): GligarPicker {
        this.requestCode = requestCode
        return this
    }

    fun withActivity(activity: Activity): GligarPicker {
        this.activity = activity
        return this
    }

    fun limit(limit: Int): GligarPicker {
        this.limit = limit
        return this
    }

    fun show() {
        val host = activity ?: throw IllegalStateException("GligarPicker needs withActivity()")
        host.startActivityForResult(
            Intent(host, ImagePickerActivity::class.java).putExtra(ImagePickerActivity.EXTRA_LIMIT, limit),
            requestCode
        )
    }

    companion object {
        const val IMAGES_RESULT = "images"
    }
}
