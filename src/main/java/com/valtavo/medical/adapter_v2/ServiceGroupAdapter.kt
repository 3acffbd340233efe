/*
 * Shows a list of service groups, each with its nested list of diseases, followed by one footer
 * row holding a name and phone form. Positions 0 to size-1 map to the ability list, and the extra
 * last position is the footer. getItemViewType marks each position with a layout id, and
 * onCreateViewHolder uses that id to pick the layout and holder. The footer button validates both
 * fields and, when they pass, hands them to the listener given to setOnItemClickListener, which
 * must be called before the button is tapped.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfEditText
import com.valtavo.medical.views.SfTextView

class ServiceGroupAdapter(activity: Context, service: ArrayList<ServiceModel.Data.Package.Abilities>, userV2Model: UserV2Model)  : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val mUserV2Model = userV2Model
    private val mMervice = service
    private val mActivity = activity
    /**
     * Set only through setOnItemClickListener, and it is lateinit, so reading it before then
     * throws.
     */
    private lateinit var clickListener: OnItemClickListener
    private val preferencesHelper: PreferencesHelper = PreferencesHelper(activity)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.service_group_item){
            val view: View = mInflater.inflate(R.layout.service_group_item, parent, false)
            return ItemViewHolder(view)
        }else
        {
            val view: View = mInflater.inflate(R.layout.service_bottom_item, parent, false)
            return  BottomViewHolder(view)
        }



    }

    /**
     * Layout resource ids serve as view types; with three abilities, positions 0 to 2 get the
     * group layout and position 3 gets the footer.
     */
    override fun getItemViewType(position: Int): Int
    {
        return if (position == mMervice.size){
            R.layout.service_bottom_item
        }else{
            R.layout.service_group_item
        }
    }

    inner  class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_disease_name = view.findViewById<SfTextView>(R.id.tv_disease_name)
        val rv_group_detail = view.findViewById<RecyclerView>(R.id.rv_group_detail)
    }

    inner  class BottomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val edt_name = view.findViewById<SfEditText>(R.id.edt_name)
        val edt_phone = view.findViewById<SfEditText>(R.id.edt_phone)
        val btn_consultation = view.findViewById<SfButton>(R.id.btn_consultation)

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The chosen name is lowercased and then its first letter is capitalized, so "HEART CARE"
        // shows as "Heart care"; a null Vietnamese name also falls back to the English one.
        if (holder is ItemViewHolder){
            // Vietnamese name only when the app language is "vi", otherwise the English name
            holder.tv_disease_name.text = mMervice[position].name?.toLowerCase()?.capitalize()?.takeIf { preferencesHelper.getLanguage == "vi" } ?: mMervice[position].nameEn?.toLowerCase()?.capitalize()
            // Requires diseases to be non-null for every ability; a new inner adapter and layout
            // manager are built on each bind.
            val itemAdapter = ServiceGroupDetailAdapter(mActivity, mMervice[position].diseases!!, mUserV2Model)
            holder.rv_group_detail.layoutManager = LinearLayoutManager(mActivity)
            // Stops the inner list from scrolling on its own, so the outer list handles scrolling.
            holder.rv_group_detail.isNestedScrollingEnabled = false
            holder.rv_group_detail.adapter = itemAdapter
        }else if(holder is BottomViewHolder){
            // Prefilled from the user's profile on every bind, which replaces any text typed
            // before the row was rebound.
            holder.edt_name.setText(mUserV2Model.data.fullname)
            holder.edt_phone.setText(mUserV2Model.data.phone)
            holder.btn_consultation.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (check(holder.edt_name, holder.edt_phone)){
                            clickListener.onConsutationClick(holder.edt_name.text.toString(),holder.edt_phone.text.toString() )
                        }

                    }
                }

            )
        }



    }

    /**
     * Checks the name first and stops at the first failure, so only one field shows an error at a
     * time. The phone is checked by trimmed length only, so "12345678" fails and "123456789"
     * passes.
     */
    private fun check(name: SfEditText, phone: SfEditText): Boolean {
        if (name.text.toString().trim().isBlank()){
            name.error = mActivity.getString(R.string.noname)
            return false
        }else if (phone.text.toString().trim().length < 9){
            phone.error = mActivity.getString(R.string.wrong_phone_number)
            return false
        }
        return true
    }



    override fun getItemCount(): Int {
        return mMervice.size + 1
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener){
        this.clickListener = clickListener
    }
    interface OnItemClickListener {
        fun onConsutationClick(name:String, phone: String )
    }

}
