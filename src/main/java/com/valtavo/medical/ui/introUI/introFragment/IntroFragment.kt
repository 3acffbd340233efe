/*
 * Displays one onboarding page: a title, a description and an image passed in through its
 * arguments Bundle. newInstance packs the values, and onCreate reads them back into fields. Once
 * the view exists, initial sizes the image and text area from the screen size, scrolls the
 * container to its bottom, and then applies fonts and data. setData depends on the fields filled
 * in onCreate, and the fragment lifecycle runs onCreate before onViewCreated.
 */
package com.valtavo.medical.ui.introUI.introFragment

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.util.FontUtils
import kotlinx.android.synthetic.main.fragment_intro.*
import kotlinx.android.synthetic.main.fragment_intro.view.*

class IntroFragment : BaseFragment() {


    // Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; inside
    // newInstance's apply they resolve on the new fragment.
    private val ARG_TITLE = "title"
    private val ARG_DESCRIPTION = "description"
    private val ARG_PICTURE = "picture"
    private val ARG_LAST = "last"


    private var title: String? = null
    private var description: String? = null
    private var picture = 0
    private var islast = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults, and picture stays 0, so setData's
        // getDrawable(0) throws Resources.NotFoundException.
        arguments?.let {
            title = it.getString(ARG_TITLE)
            description = it.getString(ARG_DESCRIPTION)
            picture = it.getInt(ARG_PICTURE)
            islast = it.getBoolean(ARG_LAST)
        }
    }

    private fun initial() {
        val displaymetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        var height = displaymetrics.heightPixels
        val width = displaymetrics.widthPixels
        // The image keeps a fixed aspect ratio of width / 0.74, e.g. a width of 1080 px gives 1080
        // / 0.74 = 1459 px tall. The text area is one fifth of screen height, e.g. 1920 / 5 = 384
        // px.
        requireView().img_intro.layoutParams =
                LinearLayout.LayoutParams(width, (width / 0.74).toInt())
        val param = LinearLayout.LayoutParams(width, height / 5)
        param.topMargin = resources.getDimension(R.dimen._15sdp).toInt()
        requireView().layout_content_bot.layoutParams = param

        // post defers the scroll until after layout, when bottom holds the container's real
        // position instead of 0.
        lockednest.post {
            lockednest.scrollTo(0, lockednest.bottom)
        }
        lockednest.setScrollingEnabled(false)

        setFont()
        setData()
    }

    private fun setData() {
        requireView().tv_intro_title.text = title
        requireView().tv_intro_content.text = description
        requireView().img_intro.background = resources.getDrawable(picture)
    }


    private fun setFont() {
        requireView().tv_intro_title.typeface = FontUtils.getFontSFBold(activity!!.assets)
        requireView().tv_intro_content.typeface = FontUtils.getFontSFLight(activity!!.assets)
    }

    companion object {

        @JvmStatic
        fun newInstance(title: String, description: String, picture: Int, islast: Boolean) =
                IntroFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_TITLE, title)
                        putString(ARG_DESCRIPTION, description)
                        putInt(ARG_PICTURE, picture)
                        putBoolean(ARG_LAST, islast)
                    }
                }

    }


}
