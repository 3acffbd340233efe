/*
 * Shows disease cards, each with a background image, an icon, a name, an HTML short description
 * and a risk level. Vietnamese fields are used when the stored language is "vi", with English as
 * the fallback. A disease whose diseaseIsActive is not 1 stays in the list but its view is set to
 * GONE. Tapping a card passes that disease to the listener registered through
 * setOnItemClickListener. That call must come before any tap, because clickListener is lateinit.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfTextView

class DeseaseItemAdapter(activity: Context, private var list: List<TestRequestedModel.Data.Abilities.Diseases>) : RecyclerView.Adapter<DeseaseItemAdapter.ViewHolder>() {
    
    private val mInflater: LayoutInflater
    private lateinit var clickListener : OnItemClickListener
    private var mActivity : Context
    /**
     * Created once in init; getLanguage is read again on every bind, so a language change shows on
     * rows bound afterwards.
     */
    private var preferencesHelper: PreferencesHelper

    init {
        this.mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        preferencesHelper = PreferencesHelper(activity)
        mActivity = activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = mInflater.inflate(R.layout.item_home_content_v2, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageUtils.loadImage(holder.img_background, list.get(position).bgThumbnailMobile)
        ImageUtils.loadImage(holder.icon_disease, list.get(position).mbThumbnail)
        // Vietnamese texts are used only when the language is "vi"; a missing one falls back to the English text
        holder.tv_desease_name.text = (if (preferencesHelper.getLanguage == "vi") list.get(position).nameVi else null) ?: list.get(position).nameEn
        // Html.fromHtml parses markup in the description. The same "vi" rule with English fallback
        // applies, choosing between shortDescription and shortDescriptionEn.
        holder.tv_deasese_descripton.text = Html.fromHtml((if (preferencesHelper.getLanguage == "vi") list.get(position).shortDescription else null) ?: list.get(position).shortDescriptionEn)
        // Uses risk_level_label in Vietnamese mode and the raw risk_level otherwise, or whenever
        // the label is null.
        holder.tv_desease_level.text = (if (preferencesHelper.getLanguage == "vi") list.get(position).risk_level_label else null) ?: list.get(position).risk_level

        // Both branches set visibility because holders are reused. Without the VISIBLE branch, a
        // holder once used for an inactive disease would stay hidden for an active one. Hidden
        // items are still counted by getItemCount.
        if (list.get(position).diseaseIsActive != 1){
            holder.itemView.visibility = View.GONE
        }else{
            holder.itemView.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener {
            // Uses the position captured when the row was bound to pick the disease passed to the
            // listener.
            this.clickListener.onItemClick(list.get(position))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val icon_disease: ImageView = v.findViewById(R.id.icon_disease)
        var layout_containt_desease: RelativeLayout = v.findViewById(R.id.layout_containt_desease)
        val img_background: ImageView = v.findViewById(R.id.img_background)
        val tv_desease_name: SfTextView = v.findViewById(R.id.tv_desease_name)
        val tv_deasese_descripton: SfTextView = v.findViewById(R.id.tv_deasese_descripton)
        val tv_desease_level: SfTextView = v.findViewById(R.id.tv_desease_level)

    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    interface OnItemClickListener {
        fun onItemClick(disease: TestRequestedModel.Data.Abilities.Diseases)
    }

}
