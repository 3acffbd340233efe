/*
 * Shows one reminder's detail screen. It takes an action id and a user model from its arguments,
 * builds the presenter and preferences helper once the activity is created, and asks for that
 * single reminder while a progress bar is visible. The view callbacks hide the progress bar. On
 * success they store the returned detail and fill the widgets through initial(); on failure they
 * show a message. A "watch all" link opens RemindAllActivity with the same user model.
 */
package com.valtavo.medical.ui_v2.remindUI

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.SuggestHospitalAdapter
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.SuggestionRemindDetailModel
import com.valtavo.medical.model.appv2.SuggestionRemindModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.remindAllUI.RemindAllActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfTextView

/**
 * These bundle keys are written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Use the [RemindFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class RemindFragment : BaseFragment(), RemindFragmentContact.View {
    /**
     * This stays 0 when no arguments were set, because getInt returns 0 for a missing key.
     */
    private var actionID: Int = 0
    private var userV2Model: UserV2Model? = null
    private var preferencesHelperV2: PreferencesHelperV2? = null
    private var presenter: RemindFragmentContact.Presenter? = null
    /**
     * This is null until the detail callback stores it, and initial() reads every widget value
     * from it.
     */
    private var suggestionRemindData: SuggestionRemindModel.Data.Detail? = null
    private var hospitalAdapter: SuggestHospitalAdapter? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields keep their defaults. A null userV2Model then makes the !!
        // in loadRemindDetail throw.
        arguments?.let {
            actionID = it.getInt(ARG_PARAM1)
            userV2Model = it.getParcelable(ARG_PARAM2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_remind, container, false)
    }

    /**
     * This runs after onCreateView, so requireView() in loadRemindDetail finds the inflated
     * layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadRemindDetail()

    }

    /**
     * The request started for this view is cancelled with it; the next view starts its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.disposeAPI()
    }

    private fun loadRemindDetail() {
        // The helper and presenter are rebuilt each time this runs, once per created view.
        preferencesHelperV2 = PreferencesHelperV2(requireContext())
        presenter = RemindFragmentPresenter(this,requireContext())
        // Stored as "userTestId:testId:password"
        val userTestID  = preferencesHelperV2?.currentUserTest!!.split(":")
        presenter?.loadSingleRemind(userV2Model!!.data.id,userTestID[0],userTestID[1],userTestID[2],actionID)
        // The spinner is shown right after the request starts. Both sendReminđDetailSuccess and
        // sendFail hide it again.
        requireView().findViewById<ProgressBar>(R.id.progressBar13).visibility = View.VISIBLE
    }

    private fun initial() {
        // The disease line is always hidden on this screen, whatever the data holds.
        requireView().findViewById<SfTextView>(R.id.tv_disease).visibility = View.GONE
        requireView().findViewById<SfTextView>(R.id.tv_title).text = suggestionRemindData?.diseaseNameVi
        requireView().findViewById<SfTextView>(R.id.tv_description).text = suggestionRemindData?.description
        // The formatted next-notification date is wrapped in parentheses, giving "(" + date + ")".
        requireView().findViewById<SfTextView>(R.id.tv_action_day).text = "("+Functions.getDateString(suggestionRemindData?.nextNotiDate)+")"
        ImageUtils.loadImage(requireView().findViewById<ImageView>(R.id.img_bell), suggestionRemindData?.diseaseMbThumbnail)
        // The hospital list and its label appear only when providers is non-null with at least one
        // entry. A null or empty list hides both.
        if (suggestionRemindData?.hospitalProviders!=null&&suggestionRemindData?.hospitalProviders!!.size>0){
            requireView().findViewById<RecyclerView>(R.id.rv_hospital_remind).layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.rv_hospital_remind).isNestedScrollingEnabled = false
            // The !! cannot fail here, because the check above already required a non-null list.
            hospitalAdapter = SuggestHospitalAdapter(requireActivity(),suggestionRemindData?.hospitalProviders!!)
            requireView().findViewById<RecyclerView>(R.id.rv_hospital_remind).adapter = hospitalAdapter
            requireView().findViewById<SfTextView>(R.id.lb_action).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_hospital_remind).visibility = View.VISIBLE
        }else{
            requireView().findViewById<SfTextView>(R.id.lb_action).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_hospital_remind).visibility = View.GONE
        }
        // An underline span is applied across the label's own layout text, from 0 to its full
        // length. For example, a 9-character label gets a span from 0 to 9.
        val spannableString = SpannableString(requireView().findViewById<SfTextView>(R.id.lb_watch_all).text.toString())
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        requireView().findViewById<SfTextView>(R.id.lb_watch_all).text = spannableString
        requireView().findViewById<SfTextView>(R.id.lb_watch_all).setOnClickListener {
            // The opened screen receives the same user model under the USERV2_MODEL key.
            val intent = Intent(requireActivity(), RemindAllActivity::class.java)
            intent.putExtra(QuickstartPreferences.USERV2_MODEL,userV2Model)
            startActivity(intent)
        }
        // Only this method makes the scroll container visible, so after a failure it keeps the
        // visibility the layout gives it.
        requireView().findViewById<NestedScrollView>(R.id.nest_remind).visibility = View.VISIBLE
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment RemindFragment.
         */
        @JvmStatic
        fun newInstance(actionID: Int, userV2Model: UserV2Model?) =
            RemindFragment().apply {
                // A null userV2Model is stored as given and only fails later, at the !! in
                // loadRemindDetail.
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, actionID)
                    putParcelable(ARG_PARAM2, userV2Model)
                }
            }
    }

    /**
     * The presenter calls this on the main thread, while the fragment view still exists.
     */
    override fun sendReminđDetailSuccess(model: SuggestionRemindDetailModel) {
        requireView().findViewById<ProgressBar>(R.id.progressBar13).visibility = View.GONE
        // The data must be stored before initial(), because initial() reads only this field.
        suggestionRemindData = model.data
        initial()
    }

    override fun sendFail(erroMessage: String) {
        requireView().findViewById<ProgressBar>(R.id.progressBar13).visibility = View.GONE
        // The content container is left untouched, so a failure shows just the message.
        Functions.showMessage(requireContext(),erroMessage)
    }
}
