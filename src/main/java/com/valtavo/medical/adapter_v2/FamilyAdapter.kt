/*
 * Lists test-history entries as family-member rows showing name, formatted test code, optional
 * note and a gender avatar. On each bind it compares the entry with the current user test stored
 * in PreferencesHelperV2. The matching row is shown at full opacity with the active icon and no
 * remove action; the others are dimmed and removable. Row, remove and edit taps go to the
 * OnItemClickListener with the position captured at bind time. That listener is lateinit, so it
 * must be set before any row is tapped.
 */
package com.valtavo.medical.adapter_v2

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.appv2.TestHistoryModel
import com.valtavo.medical.views.SfTextView

class FamilyAdapter(activity: Activity, testHistoryModel: ArrayList<TestHistoryModel>) :
    RecyclerView.Adapter<FamilyAdapter.ViewHolder>() {

    private val mActivity: Context = activity
    private val mInflater: LayoutInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val list = testHistoryModel
    /**
     * Built in init from the activity and read again on every bind, so a changed current test
     * shows once rows rebind.
     */
    private var preferencesHelper: PreferencesHelperV2

    init {
        preferencesHelper = PreferencesHelperV2(activity)
    }

    /**
     * Must be set through setOnItemClickListener before the first tap, or the click lambdas throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: OnItemClickListener

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val tv_name: SfTextView
        val tv_test_name: SfTextView
        val img_active: ImageView
        val tv_day_recieve_report: SfTextView
        val btn_remove: ImageView
        val rl_remove: RelativeLayout
        val img_profile_avatar: ImageView
        val rl_edit: RelativeLayout

        init {
            tv_name = v.findViewById(R.id.tv_name)
            tv_test_name = v.findViewById(R.id.tv_test_name)
            img_active = v.findViewById(R.id.img_active)
            tv_day_recieve_report = v.findViewById(R.id.tv_day_recieve_report)
            btn_remove = v.findViewById(R.id.btn_remove)
            rl_remove = v.findViewById(R.id.rl_remove)
            img_profile_avatar = v.findViewById(R.id.img_profile_avatar)
            rl_edit = v.findViewById(R.id.rl_edit)
        }
    }

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = mInflater.inflate(R.layout.item_family, parent, false)

        return ViewHolder(itemView)
    }

    // replace the contents of a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_name.text = list.get(position).fullname
        // The test_code string resource is used as a format pattern, with testRequestIdStr filling
        // its placeholder.
        holder.tv_test_name.text =
            String.format(mActivity.getString(R.string.test_code), list.get(position).testRequestIdStr)
        // currentUserTest may be null, in which case no row is current. Otherwise a row matches
        // when the str part of that "id:str:year" value is its testRequestIdStr.
        val current = preferencesHelper.currentUserTest
        // the entry belonging to the current user is shown active and cannot be removed
        if (current != null && current.split(":").getOrNull(1) == list.get(position).testRequestIdStr) {
            holder.img_active.visibility = View.VISIBLE
            holder.btn_remove.visibility = View.GONE
            holder.itemView.alpha = 1.0f
            // Clears any remove handler a recycled holder kept from an earlier non-current row, so
            // the current row cannot be removed.
            holder.rl_remove.setOnClickListener(null)
            holder.rl_edit.setOnClickListener {
                clickListener.onEditClick(
                    position,
                    true
                )
            }
        } else {
            // Both branches set the same views and listeners, so a recycled holder carries no
            // active or inactive state from its earlier binding.
            holder.itemView.alpha = 0.5f
            holder.btn_remove.visibility = View.VISIBLE
            holder.rl_remove.setOnClickListener { clickListener.onRemoveClick(position) }
            holder.img_active.visibility = View.GONE
            // Non-current rows report isCurrentUser as false; only the matching row above passes
            // true.
            holder.rl_edit.setOnClickListener {
                clickListener.onEditClick(
                    position,
                    false
                )
            }
        }

        // An empty note hides the view completely (GONE), so it takes no space in the row.
        if (list.get(position).note.length > 0) {
            holder.tv_day_recieve_report.visibility = View.VISIBLE
            holder.tv_day_recieve_report.text = list.get(position).note
        } else {
            holder.tv_day_recieve_report.visibility = View.GONE
        }
        // Only the gender codes 0, 1 and 2 choose an avatar; any other value leaves the ImageView
        // untouched.
        when (list.get(position).cusGender) {
            0 -> holder.img_profile_avatar.setImageResource(R.mipmap.ic_women)
            1 -> holder.img_profile_avatar.setImageResource(R.mipmap.ic_man)
            2 -> holder.img_profile_avatar.setImageResource(R.mipmap.ic_general)
        }
        holder.itemView.setOnClickListener { clickListener.onItemClick(position) }

    }

    // return the size of dataset
    override fun getItemCount(): Int {
        return list.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onRemoveClick(position: Int)
        /**
         * isCurrentUser is true only for the row whose entry matches the stored current user test.
         */
        fun onEditClick(position: Int, isCurrentUser: Boolean)
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }
}
