/*
 * Shows three fixed rows of packages, each a titled horizontal list filled from one group of
 * ServiceModel.Data: row 0 uses F, row 1 uses M and row 2 uses B. onBindViewHolder picks the group
 * by position and builds a PackageAdapter for it. It then forwards that adapter's item taps to
 * this adapter's own OnItemClickListener, which must be set first because it is lateinit. A touch
 * listener on each inner list decides from the direction of finger movement whether the parent may
 * take the gesture, using preX and preY, which all rows share.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.views.SfTextView

class ServiceAdapter(activity: Context, list: ServiceModel.Data) : RecyclerView.Adapter<ServiceAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater
    private lateinit var clickListener: OnItemClickListener
    private var mList: ServiceModel.Data
    private var mContext: Context
    private var adapter: PackageAdapter? = null
    /**
     * Last touch coordinates seen by any row's touch listener, compared with the next event to
     * find the direction of movement.
     */
    private var preX = 0f
    private var preY = 0f
    /**
     * Vertical distance, in pixels, that a move must exceed before the parent may intercept, when
     * the move is not mostly horizontal.
     */
    private val Y_BUFFER = 10

    init {
        mInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mContext = activity
        mList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.service_item_v2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only positions 0 to 2 reach this point, because getItemCount returns 3.
        when (position) {
            0 -> {
                holder.lb_title.text = "Gói dành cho Nữ"
                holder.rv_package.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                adapter = PackageAdapter(mContext, mList.F)
                holder.rv_package.adapter = adapter
            }
            1 -> {
                holder.lb_title.text = "Gói dành cho Nam"
                holder.rv_package.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                adapter = PackageAdapter(mContext, mList.M)
                holder.rv_package.adapter = adapter
            }
            2 -> {
                holder.lb_title.text = "Gói định hướng"
                holder.rv_package.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                adapter = PackageAdapter(mContext, mList.B)
                holder.rv_package.adapter = adapter
            }
        }
        // Keep horizontal swipes inside the nested list, let vertical ones go to the parent
        holder.rv_package.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Worked example from the previous point: a move of dx 15 and dy 4 keeps the gesture
            // in the inner list; dx 3 and dy 12 exceeds Y_BUFFER and releases it to the parent; dx
            // 3 and dy 6 changes nothing.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    // On press the parent is blocked at once, so it cannot take the gesture before
                    // the direction is known.
                    MotionEvent.ACTION_DOWN -> rv.parent.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_MOVE -> {
                        if (Math.abs(e.x - preX) > Math.abs(e.y - preY)) {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                        } else if (Math.abs(e.y - preY) > Y_BUFFER) {
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                preX = e.x
                preY = e.y
                // Returning false means this listener never consumes events; it only adjusts
                // whether the parent intercepts them.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        // adapter is the one just created for this position, so tap forwarding is attached to the
        // current row's inner list.
        if (adapter != null) {
            adapter!!.setOnItemClickListener(object : PackageAdapter.OnItemClickListener {
                override fun onItemClick(pkage: ServiceModel.Data.Package) {
                    clickListener.onItemClick(pkage)
                }
            })
        }
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        // The count is fixed at one row per package group, whatever the groups contain.
        return 3
    }

    interface OnItemClickListener {
        fun onItemClick(pkage: ServiceModel.Data.Package)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lb_title: SfTextView
        val rv_package: RecyclerView

        init {
            lb_title = view.findViewById(R.id.lb_title)
            rv_package = view.findViewById(R.id.rv_package)
        }
    }
}
