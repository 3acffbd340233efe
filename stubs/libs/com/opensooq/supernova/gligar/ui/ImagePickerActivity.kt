// Stand-in for the Gligar image picker (not served by the registry): asks the system for images, copies each chosen one to a cache file and returns their paths under "images".
package com.opensooq.supernova.gligar.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.opensooq.supernova.gligar.GligarPicker
import java.io.File

class ImagePickerActivity : Activity() {

    private val limit get() = intent.getIntExtra(EXTRA_LIMIT, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1)
            startActivityForResult(pick, PICK_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_REQUEST) return
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val uris = ArrayList<Uri>()
        val clip = data?.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
        } else {
            data?.data?.let { uris.add(it) }
        }
        val paths = uris.take(limit).mapIndexedNotNull { i, uri -> toPath(uri, i) }
        if (paths.isNotEmpty()) {
            setResult(RESULT_OK, Intent().putExtra(GligarPicker.IMAGES_RESULT, paths.toTypedArray()))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    /** A file URI is used as it is; other content is copied to a file in the cache folder. */
    private fun toPath(uri: Uri, index: Int): String? {
        if (uri.scheme == "file") return uri.path
        val file = File(cacheDir, "gligar_${System.currentTimeMillis()}_$index.jpg")
        val input = contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.absolutePath
    }

    companion object {
        const val EXTRA_LIMIT = "limit"
        private const val PICK_REQUEST = 1
    }
}
