/*
 * Lists suggestion reminders. Each row shows the reminder name, the frequency of its first detail
 * followed by a "month per time" string, and the Vietnamese disease names of all its details.
 * Tapping the frequency text sends that row's detail list and name to the listener.
 * setOnItemClickListener must be called before any tap, since clickListener is lateinit and
 * reading it unset throws.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.model.appv2.SuggestionRemindModel
import com.valtavo.medical.views.SfTextView

class AdviceAdapter(activity: Context, list: ArrayList<SuggestionRemindModel.Data>) : RecyclerView.Adapter<AdviceAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater
    private val mActivity: Context
    private val mlist: ArrayList<SuggestionRemindModel.Data>
    private lateinit var clickListener : OnItemClickListener

    init {
        this.mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.mActivity = activity
        this.mlist = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = mInflater.inflate(R.layout.advice_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_advice_name.text = mlist.get(position).name
        if (mlist.get(position).details !=null) {
            val details =  mlist.get(position).details
            if (details != null) {
                // If details is null or empty, only the name is set. The frequency and disease
                // texts keep whatever the reused holder showed before.
                if (details.size > 0){
                    holder.tv_advice_frequency.text = details[0]?.suggestionFrequence.toString() + " " + mActivity.getString(R.string.monthpertime)
                    var diseaseNames = ""
                    for (detail in details) {
                        // Each name is followed by ", ", so details "A" and "B" produce "A, B, ".
                        diseaseNames = diseaseNames + detail?.diseaseNameVi + ", "
                    }
                    holder.tv_đisease_name.text = diseaseNames
                    holder.tv_advice_frequency.setOnClickListener {
                        // The lambda captures the position from bind time and reads mlist again
                        // when the tap happens.
                        this.clickListener.onItemClick(mlist.get(position).details!!,mlist.get(position).name)
                    }
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return mlist.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val tv_advice_name: SfTextView = v.findViewById(R.id.tv_advice_name)
        val tv_advice_frequency: SfTextView = v.findViewById(R.id.tv_advice_frequency)
        val tv_đisease_name: SfTextView = v.findViewById(R.id.tv_đisease_name)

    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    interface OnItemClickListener {
        fun onItemClick(data : ArrayList<SuggestionRemindModel.Data.Detail>,remindName : String?)
    }
}
