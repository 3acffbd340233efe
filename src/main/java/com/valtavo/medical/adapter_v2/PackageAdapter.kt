/*
 * Shows service packages in a RecyclerView, one row per package with its title, price label, short
 * description, price with VAT and thumbnail. Rows come from package_item_v2 and are filled by
 * position from the list given at construction. A tap on a row hands the whole package object to
 * the listener, so setOnItemClickListener must be called before any row is tapped.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfTextView

class PackageAdapter(
    activity: Context,
    private var mList: ArrayList<ServiceModel.Data.Package>) :
    RecyclerView.Adapter<PackageAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private lateinit var clickListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClick(pkage: ServiceModel.Data.Package)
    }

    /**
     * Looks up the six row views once per inflated row, so each bind only sets their content.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_title : SfTextView = view.findViewById(R.id.tv_title)
        val tv_short_des : SfTextView = view.findViewById(R.id.tv_short_des)
        val tv_price : SfTextView = view.findViewById(R.id.tv_price)
        val tv_price_discount : SfTextView = view.findViewById(R.id.tv_price_discount)
        val img_small : ImageView = view.findViewById(R.id.img_small)
        val pricelabel : SfTextView = view.findViewById(R.id.pricelabel)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageAdapter.ViewHolder {
        val view = mInflater.inflate(R.layout.package_item_v2, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The discount line is hidden on every bind, so it stays hidden in a recycled row too.
        holder.tv_price_discount.visibility = View.GONE

        holder.tv_title.text = mList[position].nameVi
        holder.pricelabel.text = mList[position].priceLabel
        holder.tv_short_des.text = mList[position].shortDescription
        // The VAT-inclusive price goes through Functions.formatMoney before it is shown.
        holder.tv_price.text = Functions.formatMoney(mList[position].priceWithVat)
        ImageUtils.loadImage(holder.img_small, mList[position].mbThumbnail)

        // The listener is set again on each bind with that bind's position and passes the package
        // object, not the index. It reads the lateinit clickListener, so a tap before
        // setOnItemClickListener throws UninitializedPropertyAccessException.
        holder.itemView.setOnClickListener {
            clickListener.onItemClick(mList[position])
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

}
