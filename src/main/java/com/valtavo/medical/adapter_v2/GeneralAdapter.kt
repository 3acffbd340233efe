package com.valtavo.medical.adapter_v2

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.views.SfTextView

class GeneralAdapter(activity: Context, generals: ArrayList<TestRequestedModel.Data.Abilities.Diseases.Suggestions>) :
    RecyclerView.Adapter<GeneralAdapter.ViewHolder>() {

    private val mContext = activity
    private val mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val mgeneral = generals
    private var preferencesHelper: PreferencesHelper

    init {
        preferencesHelper = PreferencesHelper(activity)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private lateinit var clickListener: OnItemClickListener

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tv_general_name: SfTextView
        val img_status: ImageView

        init {
            tv_general_name = v.findViewById(R.id.tv_general_name)
            img_status = v.findViewById(R.id.img_status)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = mInflater.inflate(R.layout.general_item_v2, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (preferencesHelper.getLanguage.equals("vi")) {
            // Html.fromHtml turns markup into styled text, and trim strips the surrounding
            // whitespace, such as the newlines that paragraph tags leave.
            holder.tv_general_name.text = Html.fromHtml(mgeneral.get(position).todo).trim()
        } else {
            holder.tv_general_name.text = Html.fromHtml(mgeneral.get(position).todoEn).trim()
        }
        // The comparison is exact, so any other type, including a differently cased "Negative",
        // gets the normal icon.
        if (mgeneral.get(position).suggestion_type.equals("negative")) {
            // The drawable is set as the view's background, not as its image source.
            holder.img_status.background = mContext.getDrawable(R.mipmap.ic_report_active_red)
        } else {
            holder.img_status.background = mContext.getDrawable(R.mipmap.ic_report_active)

        }

    }

    override fun getItemCount(): Int {
        return mgeneral.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener

    }
}
