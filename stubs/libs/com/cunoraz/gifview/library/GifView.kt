// Stand-in for the GifView library (not served by the registry): the app shows and hides it as a busy indicator, so it is the platform's spinning progress bar.
package com.cunoraz.gifview.library

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class GifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr)
