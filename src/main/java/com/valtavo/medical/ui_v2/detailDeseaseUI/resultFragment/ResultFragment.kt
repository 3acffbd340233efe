/*
 * Displays a disease test result: a risk colour, the score, chart texts, a twenty-figure density
 * pictogram, a gene table and a counseling button. newInstance stores the disease, an optional
 * user and a birthday, and onCreate reads them back. onActivityCreated calls initial, which
 * derives isChild and wires or hides the button, then calls setdata. setdata fills the views and
 * finally calls settable. isChild must be set before setdata and settable run, because both read
 * it. Texts use the Vietnamese field when the language is "vi" and it is non-null, and otherwise
 * the English field.
 */
package com.valtavo.medical.ui_v2.detailDeseaseUI.resultFragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.TableViewAdapter
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.genticCounseling.GenticCounselingActivity
import com.valtavo.medical.util.ImageUtils
import com.valtavo.medical.views.SfButton
import com.valtavo.medical.views.SfTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Argument keys for the disease, user and birthday, and newInstance and onCreate must use the same
 * keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val ARG_PARAM3 = "param3"

/**
 * A simple [Fragment] subclass.
 */
class ResultFragment : Fragment() {
    private var disease: TestRequestedModel.Data.Abilities.Diseases? = null
    private var userV2Model: UserV2Model? = null
    private var preferencesHelper: PreferencesHelper? = null
    private var birthDay: String? = null
    /**
     * True when the year difference is under 18. It stays false when the birthday is missing or
     * cannot be parsed.
     */
    private var isChild = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            disease = it.getParcelable(ARG_PARAM1)
            userV2Model = it.getParcelable(ARG_PARAM2)
            birthDay = it.getString(ARG_PARAM3)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_result_v2, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
    }

    private fun initial() {
        val dob = Calendar.getInstance()
        try {

            // A null birthday or one not in yyyy-MM-dd format throws here. The catch block handles
            // it and leaves isChild false.
            dob.time = SimpleDateFormat("yyyy-MM-dd").parse(birthDay)
            val today = Calendar.getInstance()
            // Only calendar years are compared, so someone whose 18th birthday falls later this
            // year already counts as not a child.
            isChild = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR) < 18

        } catch (e: Exception) {
            e.printStackTrace()
        }

        preferencesHelper = PreferencesHelper(requireContext())
        // Without a user there is nothing to hand to counseling, so the button is hidden.
        if (userV2Model != null) {
            requireView().findViewById<SfButton>(R.id.btn_counseling).setOnClickListener {
                val i = Intent(activity, GenticCounselingActivity::class.java)
                i.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)
                startActivity(i)
            }
        } else {
            requireView().findViewById<SfButton>(R.id.btn_counseling).visibility = View.GONE
        }

        setdata()
    }

    private fun setdata() {
        // risk_level must be non-null and is matched without regard to case. Any value other than
        // low, medium or high leaves the rl_color background unchanged.
        when (disease!!.risk_level!!.toLowerCase()) {
            "low" -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_color).background =
                    resources.getDrawable(R.mipmap.bg_green)
            }
            "medium" -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_color).background =
                    resources.getDrawable(R.mipmap.bg_yellow)
            }
            "high" -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_color).background =
                    resources.getDrawable(R.mipmap.bg_red)
            }
        }

        // set text
        requireView().findViewById<SfTextView>(R.id.lb_risk).text =
            if (disease!!.type == "1")
                // Type "1" fills your_score with a word chosen by isChild. Every other type shows
                // the risk_levek string.
                String.format(getString(R.string.your_score), if (isChild) "bé" else "bạn")
            else getString(R.string.risk_levek)

        requireView().findViewById<SfTextView>(R.id.tv_chart_description).text = Html.fromHtml(
            (if (preferencesHelper?.getLanguage == "vi") disease!!.chartDescription else null)
                ?: disease!!.chartDescriptionEn
        )

        requireView().findViewById<SfTextView>(R.id.tv_detail_percent).text = Html.fromHtml(
            (if (preferencesHelper?.getLanguage == "vi") disease!!.chartExplain else null)
                ?: disease!!.chartExplainEn
        )

        // The chosen detail text has its {%risk_level%} placeholder replaced by the localized
        // label, or by the raw risk_level. Each non-null assertion throws if the value it picks is
        // null.
        requireView().findViewById<SfTextView>(R.id.tv_detail_info).text = Html.fromHtml(
            ((if (preferencesHelper?.getLanguage == "vi") disease!!.ketquachitiet_nd else null)
                ?: disease!!.ketquachitiet_nd_en)!!
                .replace("{%risk_level%}",
                    ((if (preferencesHelper?.getLanguage == "vi") disease!!.risk_level_label else null)
                        ?: disease!!.risk_level)!!)
        )

        requireView().findViewById<SfTextView>(R.id.tv_risk_level).text = disease!!.score.toString()
        ImageUtils.loadImage(requireView().findViewById(R.id.img_disease_icon), disease!!.mbThumbnail)
        ImageUtils.loadImage(requireView().findViewById(R.id.img_detail), disease!!.chart_image)

        // The twenty pictogram figures, in display order, and index i selects which figure to
        // highlight.
        val arrayImageActive = arrayOf<ImageView>(
            requireView().findViewById(R.id.img_1),
            requireView().findViewById(R.id.img_2),
            requireView().findViewById(R.id.img_3),
            requireView().findViewById(R.id.img_4),
            requireView().findViewById(R.id.img_5),
            requireView().findViewById(R.id.img_6),
            requireView().findViewById(R.id.img_7),
            requireView().findViewById(R.id.img_8),
            requireView().findViewById(R.id.img_9),
            requireView().findViewById(R.id.img_10),
            requireView().findViewById(R.id.img_11),
            requireView().findViewById(R.id.img_12),
            requireView().findViewById(R.id.img_13),
            requireView().findViewById(R.id.img_14),
            requireView().findViewById(R.id.img_15),
            requireView().findViewById(R.id.img_16),
            requireView().findViewById(R.id.img_17),
            requireView().findViewById(R.id.img_18),
            requireView().findViewById(R.id.img_19),
            requireView().findViewById(R.id.img_20))

        // current_density is read as a percentage of the twenty figures and rounded. For example,
        // 37 gives 0.37 × 20 = 7.4, which rounds to 7 active figures. The value is converted to
        // Int before scaling.
        val num = ((disease!!.current_density.toInt() / 100.0) * 20).roundToInt()
        // Only the first num figures are set active, and the others keep their layout image.
        for (i in 0 until num) {
            // The first ten figures alternate boy then girl, and the last ten alternate girl then
            // boy. With num = 12, indices 0 to 9 run boy, girl and so on, index 10 is a girl and
            // index 11 is a boy.
            if (i < 10) {
                if (i % 2 == 0) {
                    arrayImageActive[i].setImageResource(R.mipmap.ic_boy_active)
                } else {
                    arrayImageActive[i].setImageResource(R.mipmap.ic_girl_active)
                }
            } else {
                if (i % 2 == 0) {
                    arrayImageActive[i].setImageResource(R.mipmap.ic_girl_active)
                } else {
                    arrayImageActive[i].setImageResource(R.mipmap.ic_boy_active)
                }
            }
        }

        // The gene table is filled last, after isChild and the other views are set.
        settable()
    }

    private fun settable() {
        // A null genDetails becomes an empty list. isChild goes to the adapter so the table can
        // vary by age group.
        val tableAdapter = TableViewAdapter(requireContext(), disease!!.genDetails ?: arrayListOf(), isChild)

        requireView().findViewById<RecyclerView>(R.id.rv_relative_gene).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = tableAdapter
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param diseases Disease whose result is shown.
         * @param userV2Model User passed on to genetic counseling.
         * @param birthday Birth date in yyyy-MM-dd format.
         * @return A new instance of fragment ResultFragment.
         */
        @JvmStatic
        fun newInstance(diseases: TestRequestedModel.Data.Abilities.Diseases, userV2Model: UserV2Model?, birthday: String?) =
            ResultFragment().apply {
                // Arguments are stored in a Bundle so they survive fragment recreation.
                // userV2Model and birthday may be null, and the later steps handle that.
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, diseases)
                    putParcelable(ARG_PARAM2, userV2Model)
                    putString(ARG_PARAM3, birthday)
                }
            }
    }
}
