/*
 * Shows a gene table as a RecyclerView whose first cell is a header and every later cell a row
 * built from one GenDetails entry. getItemViewType returns layout ids as view types, so
 * onCreateViewHolder can inflate the matching layout and wrap it in a HeaderViewHolder or
 * RowViewHolder. getItemCount adds one for the header, and row binding subtracts one to index
 * mList. mIsChild changes the wording of the affected-allele note.
 */
package com.valtavo.medical.adapter_v2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.R
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.views.SfTextView

class TableViewAdapter(
    context: Context,
    list: ArrayList<TestRequestedModel.Data.Abilities.Diseases.GenDetails>, isChild: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mList: ArrayList<TestRequestedModel.Data.Abilities.Diseases.GenDetails>
    private var mContext: Context
    /**
     * When true, the affected-allele note has its wording swapped for the child form during
     * binding.
     */
    private var mIsChild = false

    init {
        mContext = context
        mList = list
        mIsChild = isChild
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        // The view type is the layout id itself, so it can be inflated directly without a separate
        // type-to-layout mapping.
        if (viewType == R.layout.table_list_header_item) {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.table_list_header_item, parent, false)
            viewHolder = HeaderViewHolder(view)
        } else {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.table_list_item, parent, false)
            viewHolder = RowViewHolder(view)
        }
        return viewHolder
    }


    @SuppressLint("SetTextI18n", "Range")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapterPos: Int = holder.getAdapterPosition()
        if (holder is RowViewHolder) {
            //set data for rows here
            val gentDetails: TestRequestedModel.Data.Abilities.Diseases.GenDetails = mList[adapterPos - 1]
            val view: View = holder.itemView
            val txtRalativeGene: SfTextView = view.findViewById(R.id.txtRalativeGene)
            val txtYourGene: SfTextView = view.findViewById(R.id.txtYourGene)
            txtRalativeGene.text = gentDetails.GEN
            // Plain genotype text is set first so a recycled row does not keep a red span from an
            // earlier bind.
            txtYourGene.text = gentDetails.alenGenotype
            // Màu gen bị ảnh hưởng
            if (gentDetails.alenAffected.length > 0) {
                val string: SpannableString =
                    SpannableString(gentDetails.alenGenotype + gentDetails.alenAffected)
                string.setSpan(
                    ForegroundColorSpan(Color.RED),
                    gentDetails.alenGenotype.length,
                    string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                txtYourGene.text = string
            }
            val txtNote: SfTextView = view.findViewById(R.id.txtNote)
            if (gentDetails.totalAffected > 0) {
                val affectedString = view.context.getString(
                    R.string.alen_affected,
                    gentDetails.totalAffected.toString()
                )
                // For a child, "bạn" is replaced by "Bé" ignoring case; the count is formatted
                // into the alen_affected string and the result is parsed as markup.
                var text = if (mIsChild) affectedString.replace(
                    "bạn",
                    "Bé", true
                ) else affectedString
                txtNote.setText(Html.fromHtml(text))
            } else {
                // The note is cleared when nothing is affected so a recycled row does not show a
                // stale note.
                txtNote.setText("")
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra item for the header, so an empty list still shows the header alone.
        return mList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) R.layout.table_list_header_item else R.layout.table_list_item
    }

    inner class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
}
