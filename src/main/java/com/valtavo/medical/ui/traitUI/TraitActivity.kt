/*
 * Shows the trait categories for the group and customer ids passed in the launching intent as a
 * sectioned, scrollable list. onCreate reads the ids, initial creates the presenter and starts the
 * load, and the presenter answers through sendUISussess or sendUIFail. On success the model is
 * stored and setData builds one ContactsSection per category that has items: the header shows the
 * category thumbnail and name, and each row shows an item name with a score icon. Tapping a row
 * opens DetailTraitActivity with that item. Names follow the language held in the inherited
 * preferencesHelper.
 */
package com.valtavo.medical.ui.traitUI

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.TraitModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.ImageUtils

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class TraitActivity : BaseActivity(), View.OnClickListener, TraitContact.View {

    /**
     * Stays null until the first successful load, and setData replaces it with a new adapter on
     * each success.
     */
    private var sectionAdapter: SectionedRecyclerViewAdapter? = null
    private lateinit var groupId : String
    private lateinit var cusId : String
    /**
     * Set only by sendUISussess, so setData must not run before a result has arrived.
     */
    private lateinit var model : TraitModel
    private lateinit var presenter : TraitContact.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trait)
        // Both ids are passed unchanged to presenter.loadTrait in initial.
        groupId = intent.getStringExtra(QuickstartPreferences.GROUP_ID)
        cusId = intent.getStringExtra(QuickstartPreferences.CUSTOMER_ID)
        initial()
    }

    private fun initial(){
        findViewById<ImageButton>(R.id.btn_back_trait).setOnClickListener(this)
        // Must be assigned before any call to setData or to item binding, because both read the
        // language from it.
        preferencesHelper = PreferencesHelper(this)
        setFont()
        // The activity serves as both the view callback and the Context that the presenter uses
        // for its error strings.
        presenter = TraitPresenter(this, this)
        // The request runs asynchronously, so the list stays empty until sendUISussess is called.
        presenter.loadTrait(groupId, cusId)
    }

    private fun setFont() {
        findViewById<TextView>(R.id.tv_trait_title).setTypeface(FontUtils.getFontSFMedium(assets))
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_back_trait -> finish()
        }
    }
    private fun setData(){
        sectionAdapter = SectionedRecyclerViewAdapter()
        for (i in model.data.data.indices) {
            // The language check ignores case, so "EN" also selects nameEn; any other language,
            // including an empty one, selects _nameVi.
            val title = if (preferencesHelper.getLanguage.equals("en", ignoreCase = true)) {
                model.data.data[i].nameEn
            } else {
                model.data.data[i]._nameVi
            }
            val imageUrl = model.data.data[i].thumbnail
            // Categories whose items are null or empty get no section, so no header is shown for
            // them.
            if(model.data.data[i].items != null && model.data.data[i].items.size > 0 ) {
                sectionAdapter!!.addSection(ContactsSection(title, imageUrl, model.data.data[i].items))
            }
        }
        // The layout manager and adapter are set again on every success, which replaces any list
        // shown before.
        findViewById<RecyclerView>(R.id.rv_trait).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_trait).adapter = sectionAdapter
    }
    /**
     * The presenter calls this on the main thread, and only when the response status is 200.
     */
    override fun sendUISussess(model: TraitModel) {
        this.model=model
        setData()
    }

    override fun sendUIFail(erroMessage: String) {
        Functions.showMessage(this,erroMessage)
    }
    /**
     * Each instance holds one category. The title and image fill the header and are also forwarded
     * to the detail screen, and positions in list count from 0 within this section.
     */
    inner class ContactsSection(val title: String, val image: String, val list: ArrayList<TraitModel.Data.Category.Item>) : StatelessSection(SectionParameters.builder().itemResourceId(R.layout.section_ex1_item).headerResourceId(R.layout.section_ex1_header).build())
    {
        override fun getContentItemsTotal(): Int {
            return list.size
        }

        override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
            return ItemViewHolder(view)
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ItemViewHolder
            val name: String = if (this@TraitActivity.preferencesHelper.getLanguage .equals("en", ignoreCase = true)) {
                list[position].nameEn
            } else {
                list[position]._nameVi
            }
            // Indicator icon and padding depend on the trait score
            when {
                // The score is converted with toInt and matched against five exact values. 100
                // uses the large icon with _3sdp padding, -100 uses the warning icon with no
                // padding, and the others use _6sdp padding. For 0 the icon depends on positive:
                // -1 gives black and any other value gives white. A value such as 75 matches no
                // branch, so the row keeps whatever icon and padding its recycled holder had
                // before.
                list[position]._number.toInt() == 100 -> {
                    itemHolder.imgItem.setImageDrawable(resources.getDrawable(R.mipmap.ic_oval_big))
                    itemHolder.imgItem.setPadding(resources.getDimension(R.dimen._3sdp).toInt(),resources.getDimension(R.dimen._3sdp).toInt(),resources.getDimension(R.dimen._3sdp).toInt(),resources.getDimension(R.dimen._3sdp).toInt())
                }
                list[position]._number.toInt() == 50 -> {
                    itemHolder.imgItem.setImageDrawable(resources.getDrawable(R.mipmap.oval_green))
                    itemHolder.imgItem.setPadding(resources.getDimension(R.dimen._6sdp).toInt(),resources.getDimension(R.dimen._6sdp).toInt(),resources.getDimension(R.dimen._6sdp).toInt(),resources.getDimension(R.dimen._6sdp).toInt())
                }
                list[position]._number.toInt() == 0 -> {
                    if (list[position].positive == -1 ){
                        itemHolder.imgItem.setImageDrawable(resources.getDrawable(R.mipmap.ic_oval_black))
                    }
                    else{
                        itemHolder.imgItem.setImageDrawable(resources.getDrawable(R.mipmap.ic_oval_white))
                    }
                    itemHolder.imgItem.setPadding(resources.getDimension(R.dimen._6sdp).toInt(),resources.getDimension(R.dimen._6sdp).toInt(),resources.getDimension(R.dimen._6sdp).toInt(),resources.getDimension(R.dimen._6sdp).toInt())
                }
                list[position]._number.toInt() == -50 -> {
                    itemHolder.imgItem.setImageDrawable(resources.getDrawable(R.mipmap.ic_oval_red))
                    itemHolder.imgItem.setPadding(resources.getDimension(R.dimen._6sdp).toInt(),resources.getDimension(R.dimen._6sdp).toInt(),resources.getDimension(R.dimen._6sdp).toInt(),resources.getDimension(R.dimen._6sdp).toInt())
                }
                list[position]._number.toInt() == -100 -> {
                    itemHolder.imgItem.setImageResource(R.mipmap.warning_red)
                    itemHolder.imgItem.setPadding(0,0,0,0)
                }
            }
            itemHolder.tvItem.text = name
            // The listener captures this binding's position and item. The detail screen receives
            // the item as a Parcelable inside the "myBundle" bundle, together with the section
            // title and the header image URL.
            itemHolder.rootView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(this@TraitActivity, DetailTraitActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable(QuickstartPreferences.TRAIT_DETAIL,list[position])
                    intent.putExtra("myBundle", bundle)
                    intent.putExtra(QuickstartPreferences.TITLE_TRAIT,title)
                    intent.putExtra(QuickstartPreferences.IMAGE_TRAIT,image)
                    startActivity(intent)
                }
            })
        }

        override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
            return HeaderViewHolder(view)
        }

        override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
            val headerHolder = holder as HeaderViewHolder
            // The header image is loaded from the category thumbnail URL through ImageUtils.
            ImageUtils.loadImage(headerHolder.image_header, image)
            headerHolder.tvTitle.text = title
        }

    }

    /**
     * Views are looked up and the bold font is set once, when the holder is created, so binding
     * only sets the text and the image.
     */
    private inner class HeaderViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvTitle: TextView
        val image_header: ImageView

        init {
            tvTitle = view.findViewById(R.id.tvTitle)
            image_header = view.findViewById(R.id.image_header)
            tvTitle.typeface = FontUtils.getFontSFBold(assets)
        }
    }

    /**
     * rootView is kept so that the whole row can receive the click listener that opens the detail
     * screen.
     */
    private inner class ItemViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val imgItem: ImageView
        val tvItem: TextView

        init {
            imgItem = rootView.findViewById(R.id.imgItem)
            tvItem = rootView.findViewById(R.id.tvItem)
            tvItem.typeface = FontUtils.getFontSFRegular(assets)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // presenter is lateinit, so this guard skips the dispose call when initial never ran.
        // Disposing cancels a pending request, so no callback reaches the destroyed activity.
        if (this::presenter.isInitialized) {
            presenter.disposeAPI()
        }
    }
}
