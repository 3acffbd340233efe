/*
 * Runs a four-page onboarding pager and sends the user to the login screen when they finish or
 * skip it. onCreate inflates the layout, wires fonts and click handlers, and then attaches
 * MyPagerAdapter. The adapter builds one IntroFragment per page from string and image resources.
 * The start button and the page-change listener both treat index 3 as the last page, so they rely
 * on NUM_ITEMS staying at 4.
 */
package com.valtavo.medical.ui.introUI

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.ui.introUI.introFragment.IntroFragment
import com.valtavo.medical.ui.loginUI.LoginMainActivity
import com.valtavo.medical.util.FontUtils
import kotlinx.android.synthetic.main.activity_intro.*

class IntroActivity : BaseActivity() {

    // Page count returned by getCount; pages run from 0 to NUM_ITEMS - 1, and index 3 is
    // hard-coded elsewhere as the last page.
    private var NUM_ITEMS = 4
    private lateinit var helper: PreferencesHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        helper = PreferencesHelper(this)
        setFont()
        setupViewPager()
    }


    private fun setFont() {
        btn_start.typeface = FontUtils.getFontSFRegular(assets)
        tv_intro_skip.typeface = FontUtils.getFontSFRegular(assets)
        // The skip label is hidden, so its click handler only runs if something makes it visible
        // again.
        tv_intro_skip.visibility = View.GONE
        tv_intro_skip.setOnClickListener {
            gotoLogin()
            finish()
        }
        btn_start.setOnClickListener {
            // On the last page the button leaves for login; otherwise it moves forward one page,
            // e.g. from 1 to 2, which triggers onPageSelected(2) and keeps the Next label.
            if (viewpager.currentItem == 3) {
                gotoLogin()
                finish()
            } else {
                viewpager.currentItem = viewpager.currentItem + 1
            }

        }
    }

    private fun setupViewPager() {
        // With four pages, a limit of 4 keeps every page's fragment alive from any position, so
        // pages are not destroyed and rebuilt while swiping.
        viewpager.offscreenPageLimit = 4
        viewpager!!.adapter = MyPagerAdapter(supportFragmentManager)
        indicator_line.setViewPager(viewpager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // This runs only when the selected page changes, so the button text on the first page,
            // 0, comes from the layout.
            override fun onPageSelected(position: Int) {
                if (position == 3) {
                    btn_start.visibility = View.VISIBLE
                    btn_start.text = getString(R.string.getstarted)
                    indicator_line.visibility = View.GONE
                } else {
                    btn_start.visibility = View.VISIBLE
                    btn_start.text = getString(R.string.next)
                    indicator_line.visibility = View.GONE
                }
            }
        })
    }


    // Finishing after starting login takes the intro off the back stack, so Back on the login
    // screen does not return here.
    private fun gotoLogin() {
        startActivity(Intent(this@IntroActivity, LoginMainActivity::class.java))
        finish()
    }

    // Inner so it can read NUM_ITEMS and call the activity's getString; with the
    // resume-only-current behavior, only the visible page's fragment reaches the resumed state.
    inner class MyPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return NUM_ITEMS
        }

        // Returns the fragment to display for that page
        override fun getItem(position: Int): Fragment {
            var title = ""
            var description = ""
            var islast = false
            var drawable = 0

            // Each branch fills all four values. islast is true only for page 3, and the else
            // branch reuses page 0's content for any index outside 0 to 3.
            when (position) {
                0 -> {
                    title = getString(R.string.intro_title_1)
                    description = getString(R.string.intro_des_1)
                    drawable = R.mipmap.img_intro1
                }
                1 -> {
                    title = getString(R.string.intro_title_2)
                    description = getString(R.string.intro_des_2)
                    drawable = R.mipmap.img_intro2
                }
                2 -> {
                    title = getString(R.string.intro_title_3)
                    description = getString(R.string.intro_des_3)
                    drawable = R.mipmap.img_intro3
                }
                3 -> {
                    title = getString(R.string.intro_title_4)
                    description = getString(R.string.intro_des_4)
                    drawable = R.mipmap.img_intro4
                    islast = true
                }
                else -> {
                    title = getString(R.string.intro_title_1)
                    description = getString(R.string.intro_des_1)
                    drawable = R.mipmap.img_intro1
                }
            }

            return IntroFragment.newInstance(title, description, drawable, islast)
        }

    }
}
