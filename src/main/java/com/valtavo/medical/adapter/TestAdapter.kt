/*
 * Shows a list of test-history entries as overlapping cards in a RecyclerView, with the last
 * position drawn as a separate row that has only a positive button. For every other row, the
 * integer testRequestedStatus sets the percentage text, the progress value and the stage label,
 * which status() looks up from string resources. Taps are passed on as positions to an
 * OnItemClickListener. That listener is a lateinit field, so setOnItemClickListener must be called
 * before any row is tapped.
 */
package com.valtavo.medical.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.R
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.TestHistoryModel
import com.valtavo.medical.util.FontUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar

class TestAdapter(activity: Activity, list: ArrayList<TestHistoryModel>): RecyclerView.Adapter<TestAdapter.ViewHolder>() {
    private var mList: ArrayList<TestHistoryModel> = list
    private var mActivity: Activity = activity
    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Reading this before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException, so a tap on an unwired adapter crashes.
     */
    private lateinit var clickListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemNegativeClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.test_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Recycled holders keep their old layout params, so the first row has its margin reset to
        // zero explicitly rather than keeping a negative margin from an earlier bind.
        if(position == 0) {
            var layoutParams = holder.layout_contain_test_item.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(0,0,0,0)
            holder.layout_contain_test_item.layoutParams = layoutParams
        } else {
            // Items after the first overlap the previous one by a negative top margin
            var layoutParams = holder.layout_contain_test_item.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(0,mActivity.resources.getDimension(R.dimen._minus28sdp).toInt(),0,0)
            holder.layout_contain_test_item.layoutParams = layoutParams
        }

        // The last position is always drawn as the positive-button row, whatever its model holds,
        // so an entry's data never shows there.
        if (position != mList.size - 1) {
            // For example, status 3 gives the text "40%" and the line below sets progress to 4f.
            holder.tv_percent.text = ((mList[position].testRequestedStatus + 1) * 10).toString() + "%"
            holder.circularProgressBar.progress = (mList[position].testRequestedStatus + 1).toFloat()
            // The comparison ignores case. Demo rows swap the negative button for the demo button
            // and override the progress set above with 100f.
            if (mList[position].testRequestIdStr.equals(QuickstartPreferences.DEMO_ACCOUNT, true)) {
                holder.btn_negative.visibility = View.GONE
                holder.btn_account_demo.visibility = View.VISIBLE
                holder.circularProgressBar.progress = 100f
            } else {
                holder.btn_account_demo.visibility = View.GONE
                holder.btn_negative.visibility = View.VISIBLE
            }
            holder.tv_test_code.text = status(mList[position].testRequestedStatus)
            holder.tv_test_name.text = mList[position].fullname
            // The lambda captures the position at bind time, so it reports that index even if the
            // list changes without a rebind.
            holder.btn_negative.setOnClickListener { clickListener.onItemNegativeClick(position) }
            holder.circularProgressBar.visibility = View.VISIBLE
            holder.layout_contain_test.visibility = View.VISIBLE
            holder.btn_positive.visibility = View.GONE
            holder.tv_percent.visibility = View.VISIBLE
        } else {
            // The last item shows only the positive button
            holder.tv_percent.visibility = View.GONE
            holder.circularProgressBar.visibility = View.GONE
            holder.layout_contain_test.visibility = View.GONE
            holder.btn_positive.visibility = View.VISIBLE
            // The row-wide click handler below also calls onItemClick, so a tap on this row or on
            // this button reports the same callback.
            holder.btn_positive.setOnClickListener { clickListener.onItemClick(position) }
        }
        // Set for every row, including the last, so tapping anywhere on a card reports onItemClick
        // with the bound position.
        holder.itemView.setOnClickListener { clickListener.onItemClick(position) }
    }

    /**
     * Statuses 0 to 9 map to successive stage labels. Status 10 and any value outside 0 to 10 both
     * give the cancel label.
     */
    private fun status(status: Int): String {
        return when(status) {
            0 -> mActivity.getString(R.string.register_test)
            1 -> mActivity.getString(R.string.blood_sampling)
            2 -> mActivity.getString(R.string.extraction_dna)
            3 -> mActivity.getString(R.string.qc1)
            4 -> mActivity.getString(R.string.send_test_to_korea)
            5 -> mActivity.getString(R.string.sequencing)
            6 -> mActivity.getString(R.string.analysis_dna)
            7 -> mActivity.getString(R.string.interpretation_dna)
            8 -> mActivity.getString(R.string.report_test)
            9 -> mActivity.getString(R.string.done_test)
            10 -> mActivity.getString(R.string.cancel_test)
            else -> mActivity.getString(R.string.cancel_test)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Declared inner so the init block can read mActivity's assets, which means fonts are applied
     * once per created holder rather than on every bind.
     */
    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var tv_test_name: TextView = view.findViewById<TextView>(R.id.tv_test_name)
        var tv_test_code: TextView = view.findViewById<TextView>(R.id.tv_test_code)
        var circularProgressBar: CircularProgressBar = view.findViewById<CircularProgressBar>(R.id.circularProgressBar)
        var layout_contain_test: RelativeLayout = view.findViewById<RelativeLayout>(R.id.layout_contain_test)
        var btn_positive: ImageButton = view.findViewById<ImageButton>(R.id.btn_positive)
        var btn_negative: ImageButton = view.findViewById<ImageButton>(R.id.btn_negative)
        var layout_contain_test_item: RelativeLayout = view.findViewById<RelativeLayout>(R.id.layout_contain_test_item)
        var tv_percent: TextView = view.findViewById<TextView>(R.id.tv_percent)
        var btn_account_demo: Button = view.findViewById<Button>(R.id.btn_account_demo)
        init {
            tv_test_code.typeface = FontUtils.getFontSFRegular(mActivity.assets)
            tv_test_name.typeface = FontUtils.getFontSFMedium(mActivity.assets)
            tv_percent.typeface = FontUtils.getFontSFRegular(mActivity.assets)
        }
    }

    /**
     * Stores a single listener, replacing any earlier one. Both the button callbacks and the row
     * callbacks go through it.
     */
    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }
}
