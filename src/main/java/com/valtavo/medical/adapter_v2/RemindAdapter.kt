/*
 * Shows reminder groups, one row per disease with its name, background image and icon, and nests a
 * second RecyclerView listing that disease's services. The data comes in through setData, and each
 * bind builds a fresh RemindServiceAdapter for the row's services. A bell tap in a nested list is
 * turned from the inner position into that service's action id, name, next notification date and
 * mute flag. These are then forwarded to the outer listener, which must be set before any bell is
 * tapped.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.model.appv2.SuggestionSchedulesModel
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfTextView

class RemindAdapter(
    activity: Context) : RecyclerView.Adapter<RemindAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    internal lateinit var clickListener: OnItemClickListener
    private var mActivity: Context = activity
    /**
     * Starts empty, so getItemCount is zero until setData supplies a list.
     */
    private var mList = ArrayList<SuggestionSchedulesModel.Data>()
    private var remindServiceAdapter: RemindServiceAdapter?=null

    interface OnItemClickListener {
        fun onBellClick(actionid:Int,name:String?,date:String?,isMute:Int)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_remind_day : SfTextView = view.findViewById(R.id.tv_remind_day)
        val rv_services : RecyclerView = view.findViewById(R.id.rv_services)
        val img_small : ImageView = view.findViewById(R.id.img_small)
        val img_icon : ImageView = view.findViewById(R.id.img_icon)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemindAdapter.ViewHolder {
        val view = mInflater.inflate(R.layout.remind_item_v2, parent, false)
        return ViewHolder(view)
    }


    fun setData(list:ArrayList<SuggestionSchedulesModel.Data>)
    {
        // Stores the caller's list object itself, not a copy, and does not notify the
        // RecyclerView. The caller has to trigger a refresh for the rows to change.
        mList = list
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tv_remind_day.text = mList[position].diseaseNameVi
        ImageUtils.loadImage(holder.img_small, mList[position].diseaseBgSchedule)
        ImageUtils.loadImage(holder.img_icon, mList[position].diseaseMbThumbnail)
        // A new LinearLayoutManager is attached on every bind, including for recycled rows.
        holder.rv_services.layoutManager = LinearLayoutManager(mActivity)
        val services: ArrayList<SuggestionSchedulesModel.Data.Services>? = mList[position].services
        if (services != null) {
            // The field only holds the adapter from the latest bind. Each row keeps its own
            // adapter through rv_services.adapter.
            remindServiceAdapter = RemindServiceAdapter(mActivity, services)
            remindServiceAdapter!!.setOnItemClickListener(object : RemindServiceAdapter.OnItemClickListener {
                override fun onBellClick(position: Int) {
                    // Here position is the index inside this row's services, not the outer row.
                    // For example, a tap on the second service sends the fields of services[1].
                    clickListener.onBellClick(services[position].actionId,services[position].name,services[position].nextNotiDate,services[position].isMuted)
                }
            })
            holder.rv_services.adapter = remindServiceAdapter
        } else {
            // Clearing the adapter stops a recycled row from still listing the services of the
            // disease it showed before.
            holder.rv_services.adapter = null
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

}
