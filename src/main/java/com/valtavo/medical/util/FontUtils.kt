package com.valtavo.medical.util

import android.content.res.AssetManager
import android.graphics.Typeface

/**
 * The SF faces from assets/fonts. Each face is loaded once and then served from the cache, since
 * adapters ask for it on every bind.
 */
object FontUtils {
    private val cache = HashMap<String, Typeface>()

    private fun getFont(assets: AssetManager, path: String): Typeface {
        return cache.getOrPut(path) { Typeface.createFromAsset(assets, path) }
    }

    fun getFontSFRegular(assets: AssetManager): Typeface = getFont(assets, "fonts/SF-Regular.ttf")

    fun getFontSFBold(assets: AssetManager): Typeface = getFont(assets, "fonts/SF-Bold.ttf")

    fun getFontSFMedium(assets: AssetManager): Typeface = getFont(assets, "fonts/SF-Medium.ttf")

    fun getFontSFSemiBolt(assets: AssetManager): Typeface = getFont(assets, "fonts/SF-SemiBold.ttf")

    fun getFontSFItalic(assets: AssetManager): Typeface = getFont(assets, "fonts/SF-Italic.ttf")

    fun getFontSFHeavy(assets: AssetManager): Typeface = getFont(assets, "fonts/SF-Heavy.ttf")

    fun getFontSFLight(assets: AssetManager): Typeface = getFont(assets, "fonts/SF-Light.ttf")
}
