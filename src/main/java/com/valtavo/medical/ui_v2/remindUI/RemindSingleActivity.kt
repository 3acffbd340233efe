/*
 * Shows suggested reminders under one title as swipeable pages, with one fragment per entry. The
 * launching intent supplies the user model, a JSON array of reminder details and the title.
 * onCreate decodes them and then either closes with an error or builds the header and pager. The
 * pager adapter reads the decoded list and the user model directly, so both must be set before
 * setupViewPager runs.
 */
package com.valtavo.medical.ui_v2.remindUI

import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.custome.CustomViewPager
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.SuggestionRemindModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.util.Functions
import com.valtavo.medical.views.SfTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class RemindSingleActivity : BaseActivity() {
    private var userV2Model:UserV2Model?=null
    private var suggestionRemindData:ArrayList<SuggestionRemindModel.Data.Detail>?=null
    private var remindName:String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remind_single)
        userV2Model=intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        val suggestionRemindDataString=intent.getStringExtra(QuickstartPreferences.SUGGEST_REMIND_DATA)
        remindName=intent.getStringExtra(QuickstartPreferences.NOTE)
        if(suggestionRemindDataString!=null){
            // The TypeToken keeps the generic element type, so Gson builds Detail objects rather
            // than untyped maps.
            suggestionRemindData=Gson().fromJson(suggestionRemindDataString,object : TypeToken<java.util.ArrayList<SuggestionRemindModel.Data.Detail>?>() {}.type)
        }
        // Any missing input, including an empty list, closes the screen after a message, which is
        // what lets later code use !! on these fields.
        if(userV2Model==null||suggestionRemindData==null||suggestionRemindData!!.size<=0){
            Functions.showMessage(this,getString(R.string.error))
            finish()
        }else{
            loadReminđetail()
        }

    }

    private fun loadReminđetail(){
        val tv_remind_name=findViewById<SfTextView>(R.id.tv_remind_name) as SfTextView
        tv_remind_name.text=remindName
        val btn_back=findViewById<ImageView>(R.id.btn_back) as ImageView
        btn_back.setOnClickListener {
            finish()
        }
        setupViewPager()
    }
    fun setupViewPager() {
        val adapter = MyPagerAdapter(supportFragmentManager)
        val vpPager = findViewById<CustomViewPager>(R.id.vpPager)
        vpPager.adapter = adapter
        // Keeps every created page alive: with 3 reminders the limit is 2, so all pages stay
        // attached from any position.
        vpPager.offscreenPageLimit=suggestionRemindData!!.size-1
        findViewById<DotsIndicator>(R.id.dots_indicator).setViewPager(vpPager)
    }
    /**
     * With this behaviour only the visible page's fragment is resumed, and the others stop at
     * started.
     */
    inner class MyPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return suggestionRemindData!!.size

        }

        /**
         * Each page gets a new fragment built from that entry's action id and the same user model.
         */
        override fun getItem(position: Int): Fragment {
            return RemindFragment.newInstance(suggestionRemindData!![position].actionId,userV2Model!!)
        }
    }
}
