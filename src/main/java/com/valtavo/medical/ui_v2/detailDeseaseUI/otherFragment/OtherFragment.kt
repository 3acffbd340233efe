/*
 * Shows a disease's titled text sections as one formatted block of HTML text. newInstance stores
 * the disease in the fragment arguments and onCreate reads it back. onViewCreated then picks the
 * English or default body for each section from the saved language, drops sections without a body,
 * and renders the title and body pairs into tv_other. The fragment must be created through
 * newInstance, or the non-null assertion in onViewCreated throws.
 */
package com.valtavo.medical.ui_v2.detailDeseaseUI.otherFragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valtavo.medical.R
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.views.SfTextView

/**
 * Argument key shared by newInstance and onCreate for the disease parcelable.
 */
private const val ARG_PARAM1 = "param1"

/** The disease's other text sections (definition, symptoms, risk factors ...), in the chosen language. */
class OtherFragment : Fragment() {
    private var disease: TestRequestedModel.Data.Abilities.Diseases? = null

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
        return inflater.inflate(R.layout.fragment_other_v2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val d = disease!!
        // Any saved language other than "en" falls back to the default bodies.
        val en = PreferencesHelper(requireActivity()).getLanguage == "en"
        // Each pair is title to body, and only the body depends on language. Pairs with a null or
        // empty body are dropped, but a null title is kept and renders as an empty bold tag.
        val sections = listOf(
            d.dinhnghia_td to if (en) d.dinhnghia_nd_en else d.dinhnghia_nd,
            d.cothebanchuabiet_td to if (en) d.cothebanchuabiet_nd_en else d.cothebanchuabiet_nd,
            d.suanhhuongtoibanthan_td to if (en) d.suanhhuongtoibanthan_nd_en else d.suanhhuongtoibanthan_nd,
            d.trieuchung_td to if (en) d.trieuchung_nd_en else d.trieuchung_nd,
            d.yeutolamtangnguyco_td to if (en) d.yeutolamtangnguyco_nd_en else d.yeutolamtangnguyco_nd,
            d.phuongphapphongngua_td to if (en) d.phuongphapphongngua_nd_en else d.phuongphapphongngua_nd,
            d.chitietkhoahoc_td to if (en) d.chitietkhoahoc_nd_en else d.chitietkhoahoc_nd,
            d.yeutokhac_td to if (en) d.yeutokhac_nd_en else d.yeutokhac_nd,
            d.tailieuthamkhao_td to if (en) d.tailieuthamkhao_nd_en else d.tailieuthamkhao_nd
        ).filter { !it.second.isNullOrEmpty() }
        // Two kept sections give "<b>T1</b><br/>B1<br/><br/><b>T2</b><br/>B2". Trim strips the
        // whitespace at either end of the rendered text.
        view.findViewById<SfTextView>(R.id.tv_other).text =
            Html.fromHtml(sections.joinToString("<br/><br/>") { "<b>${it.first ?: ""}</b><br/>${it.second}" }).trim()
    }

    companion object {
        @JvmStatic
        fun newInstance(disease: TestRequestedModel.Data.Abilities.Diseases) =
            OtherFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, disease)
                }
            }
    }
}
