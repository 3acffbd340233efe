/*
 * Shows the detail screen for one disease. It reads the user model and test birthday from the
 * launching intent and takes the disease from the global Globals.DISEASE_MODEL. It then sizes a
 * header from the screen width and builds a three-page pager (result, advice, other info) linked
 * to a tab strip with custom tab views. Swiping or tapping a tab calls currenttab, which restyles
 * every tab so that only the selected one looks active.
 */
package com.valtavo.medical.ui_v2.detailDeseaseUI

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.detailDeseaseUI.adviceFragment.AdviceFragment
import com.valtavo.medical.ui_v2.detailDeseaseUI.otherFragment.OtherFragment
import com.valtavo.medical.ui_v2.detailDeseaseUI.resultFragment.ResultFragment
import com.valtavo.medical.util.Globals
import com.valtavo.medical.views.SfTextView
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_detail_desease_v2.*

class DetailDeseaseActivity : BaseActivity(), View.OnClickListener {
    private var userV2Model : UserV2Model? = null
    private var disease : TestRequestedModel.Data.Abilities.Diseases? = null
    private var test_birthday:String? = null
    // getCount returns this value, so it has to match the positions handled in getItem and
    // getPageTitle (0 to 2).
    private var NUM_ITEMS = 3
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_desease_v2)
        userV2Model = intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        test_birthday = intent.getStringExtra(QuickstartPreferences.TEST_BIRTHDAY)
        // The disease is not passed in the intent, so the global must be set before this activity
        // starts.
        disease = Globals.DISEASE_MODEL
        // If the global is null the activity closes at once and no views are set up; every later
        // disease!! relies on this check.
        if(disease != null) initial()
        else finish()
    }

    private fun initial() {
        // setdata reads preferencesHelper, so it has to be assigned before setdata runs.
        preferencesHelper = PreferencesHelper(this)
        btn_back.setOnClickListener(this)
        val displaymetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(displaymetrics)
        val width = displaymetrics.widthPixels
        // The header height is width divided by 1.7, truncated; on a 1080 px wide screen it is 635
        // px.
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width/1.7).toInt())
        bg_report_status.layoutParams = lp
        setupViewPager()
        setdata()
    }

    private fun setdata() {
        // Only the exact language value "en" picks the English name; any other value, including
        // unset, shows the Vietnamese name.
        if (preferencesHelper.getLanguage == "en") tv_disease_name.text = disease!!.nameEn
        else tv_disease_name.text = disease!!.nameVi


    }

    // Loops over all tabs on each selection: the selected tab shows its underline image with dark
    // text, and the others hide it with gray text. The others use INVISIBLE, unlike the GONE set
    // in setupViewPager, so after the first change they keep the image's space.
    private fun currenttab(pos: Int) {
        val tabsCount = tabPager.tabCount
        for (i in 0 until tabsCount) {
            val tabAt : TabLayout.Tab? = findViewById<TabLayout>(R.id.tabPager).getTabAt(i)
            val title : SfTextView? = tabAt?.customView?.findViewById(R.id.title)
            val imagebot : ImageView? = tabAt?.customView?.findViewById(R.id.imagebot)
            if(i==pos){
                imagebot?.visibility = View.VISIBLE
                title?.setTextColor(resources.getColor(R.color.title_black_1E1F20))
            }else{
                imagebot?.visibility = View.INVISIBLE
                title?.setTextColor(resources.getColor(R.color.title_gray_989999))
            }
        }
    }

    private fun setupViewPager() {
        // With three pages, a limit of 3 keeps every page's fragment attached once it has been
        // created.
        vpPager.offscreenPageLimit = 3
        val fragmentManager: FragmentManager = supportFragmentManager
        // viewpager plus adapter
        val pagerAdapter = MyPagerAdapter(fragmentManager)
        vpPager.adapter = pagerAdapter
        // link the tablayout to the viewpager
        findViewById<TabLayout>(R.id.tabPager).setupWithViewPager(vpPager)
        val tabsCount = tabPager.tabCount
        for (i in 0 until tabsCount) {
            val tabAt : TabLayout.Tab? = findViewById<TabLayout>(R.id.tabPager).getTabAt(i)
            // The tab_layout view must contain views with the ids title and imagebot; otherwise
            // the safe calls below silently do nothing.
            tabAt?.setCustomView(R.layout.tab_layout)
            val title : SfTextView? = tabAt?.customView?.findViewById(R.id.title)
            title?.text = pagerAdapter.getPageTitle(i)
            val imagebot : ImageView? = tabAt?.customView?.findViewById(R.id.imagebot)
            // The first onPageSelected only fires on a change, so the initial selected look for
            // page 0 is set here. Other tabs keep the layout's default text color until currenttab
            // runs.
            if(i == 0){
                title?.setTextColor(resources.getColor(R.color.title_black_1E1F20))
            }else{
                imagebot?.visibility = View.GONE
            }
        }
        vpPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            // This is the only callback used; scroll progress and state changes are ignored.
            override fun onPageSelected(position: Int) {
                currenttab(position)
            }
            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                onBackPressed()
            }
        }
    }

    // our pager adapter
    inner class MyPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        // return the total number of fragment
        override fun getCount(): Int {
            // The adapter uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page's
            // fragment is resumed; the others stay started.
            return NUM_ITEMS
        }
        // return the fragment to use depending on the position
        override fun getItem(position: Int): Fragment {
            // Positions outside 0 to 2 fall back to a result page, which keeps the when
            // exhaustive.
            return when (position) {
                0 -> {
                    // Only the result page gets the user model and birthday, and both may be null
                    // here.
                    ResultFragment.newInstance(disease!!,userV2Model,test_birthday)
                }
                1 -> {
                    AdviceFragment.newInstance(disease!!)
                }
                2 -> {
                    OtherFragment.newInstance(disease!!)
                }
                else -> ResultFragment.newInstance(disease!!,userV2Model,test_birthday)
            }
        }
        // return the tabtitle
        override fun getPageTitle(position: Int): CharSequence? {
            // The title order must mirror getItem: 0 is result, 1 is advice, 2 is other info.
            return when (position) {
                2 -> {
                    getString(R.string.other_info)
                }
                1 -> {
                    getString(R.string.advice)
                }
                0 -> {
                    getString(R.string.result_detail)
                }
                else -> getString(R.string.result_detail)
            }
        }
    }
}
