/*
 * Shows a list of reminder suggestions and opens the detail screen for the one the user taps. The
 * list arrives as a JSON string in the fragment arguments and the user model as a Parcelable;
 * onCreate decodes both before onViewCreated calls initial to bind them to the RecyclerView
 * through AdviceAdapter. A tap first logs a tracking event through the hosting HomeActivity, then
 * starts RemindSingleActivity with the tapped details, the user model and the reminder name.
 * Instances need to come from newInstance so the argument keys match what onCreate reads.
 */
package com.valtavo.medical.ui_v2.homeUI.fragment.reportfragment.remindReportFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.AdviceAdapter
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.SuggestionRemindModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.remindUI.RemindSingleActivity
import com.valtavo.medical.util.Globals
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.fragment_remind_report.view.*

private const val ARG_PARAM1 = "param1"
/**
 * These keys are shared by newInstance, which writes the bundle, and onCreate, which reads it
 * back.
 */
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [RemindReportFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class RemindReportFragment : BaseFragment() {

    /**
     * Stays null when there are no arguments, and initial then binds nothing.
     */
    private var param1: ArrayList<SuggestionRemindModel.Data>? = null
    private var userV2Model: UserV2Model? = null
    private var adviceAdapter: AdviceAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The TypeToken keeps the generic element type, so Gson builds Data objects instead of
            // generic maps.
            param1 = Gson().fromJson(it.getString(ARG_PARAM1),object : TypeToken<ArrayList<SuggestionRemindModel.Data>>(){}.type)
            userV2Model = it.getParcelable(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_remind_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initial()
    }

    /**
     * Called only from onViewCreated, so the fragment's view is already set when it is
     * dereferenced here.
     */
    private fun initial(){
        param1?.let {
            view!!.rv_remind.layoutManager = LinearLayoutManager(requireContext())
            view!!.rv_remind.isNestedScrollingEnabled = false

            adviceAdapter = AdviceAdapter(requireActivity(), it)
            view!!.rv_remind.adapter = adviceAdapter

            adviceAdapter?.setOnItemClickListener(object : AdviceAdapter.OnItemClickListener {
                override fun onItemClick(
                    data: ArrayList<SuggestionRemindModel.Data.Detail>,
                    remindName: String?
                ) {
                    // The label is empty when the tapped item has no details; otherwise it uses
                    // only the first detail's frequency, so 6 gives "6 " followed by the
                    // monthpertime text.
                    var keyFre = ""
                    if (data.size > 0) {
                        keyFre = data[0].suggestionFrequence.toString() + " " + getString(R.string.monthpertime)
                    }
                    (activity as HomeActivity).firebaseTrackSelectContent(Globals.BUTTON_FREQUENCY_CLICK, "Button $keyFre")

                    val intent = Intent(requireActivity(), RemindSingleActivity::class.java)
                    // The details travel as JSON, so the receiving activity must parse them back
                    // with a matching list type.
                    intent.putExtra(QuickstartPreferences.SUGGEST_REMIND_DATA, Gson().toJson(data))
                    intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                    intent.putExtra(QuickstartPreferences.NOTE, remindName)
                    startActivity(intent)
                }

            })
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment RemindReportFragment.
         */
        @JvmStatic
        fun newInstance(param1: ArrayList<SuggestionRemindModel.Data>, userV2Model: UserV2Model?) =
            RemindReportFragment().apply {
                // The list is stored as a JSON string rather than as Parcelables, and onCreate
                // decodes it with Gson.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, Gson().toJson(param1))
                    putParcelable(ARG_PARAM2, userV2Model)
                }
            }
    }
}
