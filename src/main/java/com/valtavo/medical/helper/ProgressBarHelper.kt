/*
 * Builds a gray, indeterminate spinner centered in a full-size RelativeLayout. It adds that layout
 * on top of the activity's root view at construction and leaves the spinner hidden. Later calls to
 * show and hide only change the spinner's visibility. The overlay layout stays attached for the
 * activity's life.
 */
package com.valtavo.medical.helper

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

class ProgressBarHelper(activity: AppCompatActivity) {
    private val mProgressBar: ProgressBar

    init {
        val contentView = activity.findViewById<View>(android.R.id.content)
        // The root of the content view is the window's top view, so the overlay sits above all of
        // the activity's content.
        val rootView = contentView.rootView as ViewGroup
        val context: Context = activity
        mProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyle)
        mProgressBar.indeterminateDrawable
            .setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        mProgressBar.isIndeterminate = true

        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)

        val layout = RelativeLayout(context)
        layout.gravity = Gravity.CENTER

        layout.addView(mProgressBar)

        rootView.addView(layout, params)

        // The spinner starts hidden, so a new helper shows nothing until show is called.
        hide()
    }

    fun show() {
        if (mProgressBar != null)
            mProgressBar!!.visibility = View.VISIBLE
    }

    fun hide() {
        if (mProgressBar != null)
            // INVISIBLE keeps the spinner's space in the layout, so showing it again needs no new
            // layout pass for size.
            mProgressBar!!.visibility = View.INVISIBLE
    }
}
