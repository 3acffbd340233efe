/*
 * Drives a home screen list with three row kinds: a header summarising one test request, one row
 * per ability, and a closing row with partner branding and monthly reminders. Each ability row
 * holds its own horizontal list of that ability's active, positively scored diseases, and a shared
 * touch listener decides whether a drag belongs to that inner list or to the outer one. The
 * closing row pages reminder suggestions three at a time through fragments. Every click goes to
 * the single listener given to setOnItemClickListener, so it must be set before any row can be
 * tapped.
 */
package com.valtavo.medical.adapter_v2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.custome.CustomViewPager
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.SuggestionRemindModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.remindReportFragment.RemindReportFragment
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfTextView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.ceil

class HomeAdapter(
    activity: FragmentActivity,
    testRequestedModel: TestRequestedModel,
    private val mUserV2Model: UserV2Model?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var mTestRequested: TestRequestedModel.Data.TestRequested = testRequestedModel.data.testRequested
    private var mAbilities: ArrayList<TestRequestedModel.Data.Abilities> = testRequestedModel.data.abilities
    private var mPartner: TestRequestedModel.Data.Partner? = testRequestedModel.data.partner
    /**
     * lateinit, so a click on any bound row before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: OnItemClickListener
    private val preferencesHelper = PreferencesHelper(activity)
    /**
     * Replaced on every content bind, so it only ever refers to the adapter of the most recently
     * bound ability row.
     */
    private var deseaseItemAdapter: DeseaseItemAdapter? = null
    private val mActivity = activity
    /**
     * The last touch coordinates, shared by the touch listeners of every ability row, so deltas
     * are measured against whichever event this adapter saw last.
     */
    private var preX = 0f
    private var preY = 0f
    /**
     * While null, the closing row keeps whatever its layout shows by default and no reminder pager
     * is attached.
     */
    private var mSuggestionRemind : ArrayList<SuggestionRemindModel.Data>? =  null
    /**
     * Minimum vertical move, in MotionEvent coordinate units, before a non-horizontal drag is
     * handed back to the parent.
     */
    private val Y_BUFFER = 10

    companion object {
        /**
         * Layout resource ids double as view types, so onCreateViewHolder can inflate the viewType
         * it receives directly.
         */
        private const val ITEM_HEADER = R.layout.item_home_header_v2
        private const val ITEM_CONTENT = R.layout.home_content_v2
        private const val ITEM_BOTTOM = R.layout.home_bottom_v2
    }

    /**
     * Position 0 is checked first, then the last position. With 3 abilities itemCount is 5, giving
     * header at 0, content at 1 to 3 and bottom at 4. With no abilities, positions 0 and 1 are
     * header and bottom.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> ITEM_HEADER
            position == itemCount - 1 -> ITEM_BOTTOM
            else -> ITEM_CONTENT
        }
    }

    /**
     * Only stores the list and notifies nothing, so the bottom row shows it only after it is bound
     * again.
     */
    fun setSuggestionRemind(list: ArrayList<SuggestionRemindModel.Data>) {
        mSuggestionRemind = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_HEADER -> {
                val view = mInflater.inflate(ITEM_HEADER, parent, false)
                HeaderViewHolder(view)
            }
            ITEM_CONTENT -> {
                val view = mInflater.inflate(ITEM_CONTENT, parent, false)
                ContentViewHolder(view)
            }
            else -> {
                val view = mInflater.inflate(ITEM_BOTTOM, parent, false)
                BottomViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.report_name.text = mTestRequested.cusName
                holder.report_code.text = mTestRequested.testRequestIdStr
                holder.tv_step.text = String.format(mActivity.getString(R.string.step), mTestRequested.status)
                // The status is converted with toInt and mapped to a label only when it is all
                // digits; any other status leaves tv_step_info as it was.
                if (TextUtils.isDigitsOnly(mTestRequested.status)) {
                    holder.tv_step_info.text =
                        Functions.getStringStatus(mTestRequested.status.toInt(), mActivity)
                }
                holder.layout_test_progress_customer_name.setOnClickListener {
                    clickListener.onWatchDetailClick()
                }
                holder.btn_watch_detail.setOnClickListener {
                    clickListener.onWatchDetailClick()
                }
                holder.btn_counseling.setOnClickListener {
                    clickListener.onGeneticCounseling()
                }
            }
            is ContentViewHolder -> {
                // position - 1 skips the header row. A "vi" language setting uses name; any other
                // language, or a null name, falls back to nameEn.
                val nameAbility =
                    if (preferencesHelper.getGetLanguage() == "vi") mAbilities[position - 1].name
                    else null
                holder.tv_ability.text =
                        Functions.capitalize(nameAbility ?: mAbilities[position - 1].nameEn)
                val listSection = getAvailableSection(mAbilities[position - 1].diseases)
                // The buy-more button appears only when the ability has no disease that passes
                // getAvailableSection.
                if (listSection.isNotEmpty()) {
                    holder.btn_buy_more.visibility = View.GONE
                } else {
                    holder.btn_buy_more.visibility = View.VISIBLE
                    holder.btn_buy_more.setOnClickListener {
                        clickListener.onBuyMore()
                    }
                }
                // Shows the filtered count in brackets, for example "(4)" when four diseases
                // remain after filtering.
                holder.tv_number_disease.text = "(${listSection.size})"
                // A fresh layout manager and disease adapter are created on every bind, so a
                // recycled holder shows only the current ability's diseases.
                holder.rv_list_desease.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                deseaseItemAdapter =
                    DeseaseItemAdapter(
                        mActivity,
                        listSection
                    )
                holder.rv_list_desease.adapter = deseaseItemAdapter
                deseaseItemAdapter?.setOnItemClickListener(object : DeseaseItemAdapter.OnItemClickListener {
                    override fun onItemClick(disease: TestRequestedModel.Data.Abilities.Diseases) {
                        clickListener.onItemClick(
                            disease,
                            mTestRequested.cusDayOfBirth
                        )
                    }
                })
                // Keep horizontal drags inside the nested list; let clearly vertical drags reach the parent
                holder.rv_list_desease.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    // On ACTION_DOWN the parent is told not to intercept. On each move, a mostly
                    // horizontal step keeps that claim, while a mostly vertical step of more than
                    // Y_BUFFER releases it. For example, (100,200) to (130,205) keeps it;
                    // (100,200) to (103,215) releases it; (100,200) to (102,206) changes nothing.
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> rv.parent.requestDisallowInterceptTouchEvent(true)
                            MotionEvent.ACTION_MOVE -> {
                                if (abs(e.x - preX) > abs(e.y - preY)) {
                                    rv.parent.requestDisallowInterceptTouchEvent(true)
                                } else if (abs(e.y - preY) > Y_BUFFER) {
                                    rv.parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                        // Stored after every event so the next ACTION_MOVE compares against this
                        // one.
                        preX = e.x
                        preY = e.y
                        // Returning false never consumes the event, so the nested list still
                        // receives and scrolls with it.
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })
            }
            is BottomViewHolder -> {
                holder.btn_service_more.setOnClickListener {
                    clickListener.onDnaService()
                }
                ImageUtils.loadImage(holder.logoPartner, mPartner?.logoImg)
                // Calendar.MONTH is zero-based, so adding 1 gives the month number 1 to 12 that
                // the remind string is formatted with.
                holder.tv_remind.text = String.format(mActivity.getString(R.string.remind), Calendar.getInstance().get(Calendar.MONTH) + 1)
                holder.tv_more.setOnClickListener {
                    clickListener.onRemindClick()
                }
                // Any non-null list, even an empty one, hides both placeholders and attaches a
                // pager. An empty list gives zero pages.
                if (mSuggestionRemind != null) {
                    holder.lb_notthing.visibility = View.GONE
                    holder.tv_more.visibility = View.GONE
                    val fragmentManager = mActivity.supportFragmentManager
                    // The activity's fragment manager hosts the page fragments.
                    val adapter = MyPagerAdapter(fragmentManager, mSuggestionRemind!!)
                    holder.vp_remind.adapter = adapter
                    holder.vp_remind.setView(holder.vp_remind.parent)
                    holder.dots_indicator.setViewPager(holder.vp_remind)
                    holder.dots_indicator.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun getAvailableSection(disease: ArrayList<TestRequestedModel.Data.Abilities.Diseases>): List<TestRequestedModel.Data.Abilities.Diseases> {
        // A disease counts only when diseaseIsActive is exactly 1 and its score is above zero.
        return disease.filter { it.diseaseIsActive == 1 && it.score > 0 }
    }

    override fun getItemCount(): Int {
        // Adds two rows to the ability count, one for the header and one for the bottom.
        return mAbilities.size + 2
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btn_watch_detail: SfTextView = view.findViewById(R.id.btn_watch_detail)
        val report_name: SfTextView = view.findViewById(R.id.report_name)
        val report_code: SfTextView = view.findViewById(R.id.report_code)
        val tv_step: SfTextView = view.findViewById(R.id.tv_step)
        val tv_step_info: SfTextView = view.findViewById(R.id.tv_step_info)
        val layout_test_progress_customer_name: RelativeLayout = view.findViewById(R.id.layout_test_progress_customer_name)
        val btn_counseling: SfButton = view.findViewById(R.id.btn_counseling)
    }

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rv_list_desease: RecyclerView = view.findViewById(R.id.rv_list_desease)
        val tv_ability: SfTextView = view.findViewById(R.id.tv_ability)
        val tv_number_disease: SfTextView = view.findViewById(R.id.tv_number_disease)
        val btn_buy_more: SfTextView = view.findViewById(R.id.btn_buy_more)
    }

    class BottomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btn_service_more: SfTextView = view.findViewById(R.id.btn_service_more)
        val logoPartner: ImageView = view.findViewById(R.id.logoPartner)
        val vp_remind: CustomViewPager = view.findViewById(R.id.vp_remind)
        val dots_indicator: DotsIndicator = view.findViewById(R.id.dots_indicator)
        val tv_remind: SfTextView = view.findViewById(R.id.tv_remind)
        val lb_notthing: SfTextView = view.findViewById(R.id.lb_notthing)
        val tv_more: SfTextView = view.findViewById(R.id.tv_more)
    }

    /**
     * Splits the list into consecutive runs of L items, with any remainder in a last, shorter run.
     * For example, 7 items with L = 3 give [0..2], [3..5], [6]. Each run is copied out of the
     * subList view into its own ArrayList. L must be above zero, or i never moves past 0.
     */
    fun chopped(list: java.util.ArrayList<SuggestionRemindModel.Data>, L: Int): java.util.ArrayList<java.util.ArrayList<SuggestionRemindModel.Data>> {
        val parts: java.util.ArrayList<java.util.ArrayList<SuggestionRemindModel.Data>> = java.util.ArrayList<java.util.ArrayList<SuggestionRemindModel.Data>>()
        val N: Int = list.size
        var i = 0
        while (i < N) {
            parts.add(java.util.ArrayList<SuggestionRemindModel.Data>(list.subList(i, Math.min(N, i + L))))
            i += L
        }
        return parts
    }

    /**
     * onItemClick carries the customer's day of birth alongside the tapped disease. The others
     * fire from the header's detail and counseling controls and from the bottom row's service and
     * reminder controls.
     */
    interface OnItemClickListener {
        fun onItemClick(disease: TestRequestedModel.Data.Abilities.Diseases, birthday: String)
        fun onDnaService()
        fun onBuyMore()
        fun onWatchDetailClick()
        fun onGeneticCounseling()
        fun onRemindClick()
    }

    /**
     * An inner class, so it can call chopped and pass the adapter's mUserV2Model to each page.
     */
    inner class MyPagerAdapter(fragmentManager: FragmentManager, mlist : ArrayList<SuggestionRemindModel.Data>) : FragmentStatePagerAdapter(fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ){
        private val NUM_PER_PAGE = 3
        /**
         * The page count is the item count divided by three, rounded up, for example 7 items give
         * 3 pages. This always matches the number of runs chopped returns, so getItem never
         * indexes past the list.
         */
        private val NUMS_ITEM = ceil(mlist.size.toDouble()/ (NUM_PER_PAGE.toDouble())).toInt()
        private var list: java.util.ArrayList<java.util.ArrayList<SuggestionRemindModel.Data>> = chopped(mlist,NUM_PER_PAGE)
        override fun getCount(): Int {
            return NUMS_ITEM
        }
        override fun getItem(position: Int): Fragment {
            // Each page fragment gets one run of at most three suggestions.
            return RemindReportFragment.newInstance(list[position], mUserV2Model)
        }
    }
}
