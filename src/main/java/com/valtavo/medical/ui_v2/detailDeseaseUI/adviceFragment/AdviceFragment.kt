/*
 * Shows the advice screen for one disease: a description that depends on the risk level, a list of
 * suggestions, and then either a list of general suggestions with its own description or a single
 * suggestion text. newInstance puts the disease into the arguments bundle, onCreate reads it back,
 * and onActivityCreated calls initial once the layout is inflated. The display language comes from
 * PreferencesHelper and decides which text field is used for each view.
 */
package com.valtavo.medical.ui_v2.detailDeseaseUI.adviceFragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.GeneralAdapter
import com.valtavo.medical.adapter_v2.SuggestionAdapter
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.views.SfTextView
import java.util.Locale

/**
 * The same key is used to write the disease in newInstance and to read it in onCreate.
 */
private const val ARG_PARAM1 = "param1"

class AdviceFragment : Fragment() {
    private lateinit var adapter: SuggestionAdapter
    /**
     * This stays null unless the arguments hold a disease under ARG_PARAM1, and initial
     * dereferences it with !!, so the fragment is meant to be created through newInstance.
     */
    private var disease: TestRequestedModel.Data.Abilities.Diseases? = null
    private lateinit var preferencesHelper: PreferencesHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            disease = it.getParcelable(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_advice_v2, container, false)
    }

    /**
     * This runs after onCreateView, so every requireView call in initial finds the inflated
     * fragment_advice_v2 layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
    }

    private fun initial() {
        preferencesHelper = PreferencesHelper(requireActivity())
        // The value is lowercased so that "HIGH" or "High" still match the branches below. Any
        // value other than the four listed leaves tv_description as the layout set it.
        val riskLevel = disease!!.risk_level!!.lowercase(Locale.getDefault())
        // Vietnamese text is shown only for the "vi" language, otherwise the English text
        when(riskLevel){
            "high" -> {
                // takeIf keeps the Vietnamese Spanned only when the language is "vi". Otherwise it
                // yields null and the elvis operator uses the English field. For example, language
                // "en" with risk "high" shows descriptionHighEn.
                requireView().findViewById<SfTextView>(R.id.tv_description).text =
                    Html.fromHtml(disease!!.descriptionHigh)
                        .takeIf { preferencesHelper.getLanguage == "vi" }?.trim()
                        ?: Html.fromHtml(disease!!.descriptionHighEn)?.trim()
            }
            "medium" -> {
                requireView().findViewById<SfTextView>(R.id.tv_description).text =
                    Html.fromHtml(disease!!.descriptionMedium)
                        .takeIf { preferencesHelper.getLanguage == "vi" }?.trim()
                        ?: Html.fromHtml(disease!!.descriptionMediumEn)?.trim()
            }
            "low" -> {
                requireView().findViewById<SfTextView>(R.id.tv_description).text =
                    Html.fromHtml(disease!!.descriptionLow)
                        .takeIf { preferencesHelper.getLanguage == "vi" }?.trim()
                        ?: Html.fromHtml(disease!!.descriptionLowEn)?.trim()
            }
            "general" -> requireView().findViewById<SfTextView>(R.id.tv_description).visibility = View.GONE
        }
        // The description is hidden whenever its text is empty after the branch above, for example
        // when the chosen HTML field holds no text.
        if (requireView().findViewById<SfTextView>(R.id.tv_description).text.toString().isEmpty()) {
            requireView().findViewById<SfTextView>(R.id.tv_description).visibility = View.GONE
        }
        // The notice and the divider view_1 are shown only when there is at least one suggestion.
        if (disease!!.suggestions.size == 0) {
            requireView().findViewById<SfTextView>(R.id.notice).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_1).visibility = View.GONE
        } else {
            requireView().findViewById<SfTextView>(R.id.notice).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_1).visibility = View.VISIBLE
        }
        if (disease!!.suggestions != null) {
            // The adapter is attached even for an empty list, so the list simply shows no rows.
            adapter = SuggestionAdapter(
                requireContext(),
                disease!!.suggestions
            )
            requireView().findViewById<RecyclerView>(
                R.id.rv_advice
            ).layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.rv_advice).adapter = adapter
        }
        // With no general suggestions, tv_suggestion gets one HTML text instead. Type "1" selects
        // the loikhuyen fields and any other type selects the chedodinhduong fields. Here the
        // check is for "en", so any other language uses the non-English field. A language of "fr"
        // therefore shows Vietnamese text here but English text in the risk description above.
        if (disease!!.suggestions_general.size == 0) {
            requireView().findViewById<SfTextView>(R.id.tv_description_general).visibility = View.GONE
            if (disease!!.type == "1") {
                if (preferencesHelper.getLanguage == "en") {
                    requireView().findViewById<SfTextView>(R.id.tv_suggestion)
                        .text = Html.fromHtml(disease!!.loikhuyen_nd_en)
                } else {
                    requireView().findViewById<SfTextView>(R.id.tv_suggestion)
                        .text = Html.fromHtml(disease!!.loikhuyen_nd)
                }
            } else {
                if (preferencesHelper.getLanguage == "en") {
                    requireView().findViewById<SfTextView>(R.id.tv_suggestion)
                        .text = Html.fromHtml(disease!!.chedodinhduong_nd_en)
                } else {
                    requireView().findViewById<SfTextView>(R.id.tv_suggestion)
                        .text = Html.fromHtml(disease!!.chedodinhduong_nd)
                }
            }

        } else {
            // English is used when the language is not "vi", and also when descriptionGeneral is
            // null.
            val description =
                disease!!.descriptionGeneral.takeIf { preferencesHelper.getLanguage == "vi" }
                    ?: disease!!.descriptionGeneralEn
            if (description.isNullOrEmpty()) {
                requireView().findViewById<SfTextView>(R.id.tv_description_general).visibility =
                    View.GONE
            } else {
                requireView().findViewById<SfTextView>(R.id.tv_description_general).text =
                    Html.fromHtml(description).trim()
            }
            val advicesGeneralAdapter = GeneralAdapter(
                requireActivity(),
                disease!!.suggestions_general
            )
            requireView().findViewById<RecyclerView>(
                R.id.rv_advice_general
            ).layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.rv_advice_general)
                .adapter = advicesGeneralAdapter
            // tv_suggestion is hidden because the general list takes its place in this branch.
            requireView().findViewById<SfTextView>(R.id.tv_suggestion).visibility = View.GONE
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(disease: TestRequestedModel.Data.Abilities.Diseases) =
            AdviceFragment().apply {

                // putParcelable requires the Diseases model to be Parcelable, and onCreate reads
                // it back with getParcelable.
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, disease)
                }
            }
    }
}
