/*
 * Shows the detail screen for one service package passed in the intent, and lets the user request
 * a consultation for it. onCreate reads the package and user extras, initial creates the presenter
 * and sizes the header image, then setdata binds text, price and the abilities list. A
 * consultation click from ServiceGroupAdapter goes to the presenter, and the outcome comes back
 * through sendConsultationSussess or sendServiceFail. Those callbacks share the isEnable flag and
 * progressBar9 with the click handler. Scrolling the NestedScrollView fades and slides the header
 * views.
 */
package com.valtavo.medical.ui_v2.dnaServiceUI

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.ServiceGroupAdapter
import com.valtavo.medical.dialog.ServiceDoneDialog
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals
import com.valtavo.medical.util.ImageUtils

import kotlinx.android.synthetic.main.activity_dna_service_detail_v2.*

import java.util.HashMap
import kotlin.math.min

class DnaServiceDetailActivity : BaseActivity(), View.OnClickListener, DnaServiceContact.View {

    private var userV2Model: UserV2Model? = null
    private var serviceModel: ServiceModel.Data.Package? = null
    private var serviceGroupAdapter: ServiceGroupAdapter? = null
    private var presenter: DnaServiceContact.Presenter? = null

    /**
     * Blocks duplicate consultation requests: the click handler clears it before calling the
     * presenter, and only sendServiceFail sets it back to true.
     */
    private var isEnable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dna_service_detail_v2)
        serviceModel = intent.getParcelableExtra(QuickstartPreferences.SERVICE_DATA)
        userV2Model = intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        // Only serviceModel is checked here; setdata dereferences both serviceModel and
        // userV2Model with !!.
        if (serviceModel != null) {
            initial()
        } else {
            finish()
        }
    }

    private fun initial() {
        presenter = DnaServicePresenter(this, this)
        val displayMetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels

        // The header image is always a bit shorter than the screen is wide: a 1080 px wide display
        // gives a height of 1080 / 1.2 = 900 px.
        var param = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (width / 1.2).toInt()
        )
        btn_back.setOnClickListener(this)
        img_bg.layoutParams = param
        setdata()
    }

    private fun setdata() {
        ImageUtils.loadImage(img_bg, serviceModel?.bgThumbnailMobile)
        tv_title.text = serviceModel?.nameVi
        tv_description.text = serviceModel?.shortDescription
        tv_disease_name.text = serviceModel!!.nameVi
        pricelabel.text = serviceModel!!.priceLabel

        // The discount line stays hidden, and the price shows priceWithVat formatted by
        // Functions.formatMoney.
        tv_price_discount.visibility = View.GONE
        tv_price.text = Functions.formatMoney(serviceModel!!.priceWithVat)

        tv_service_intro.text = String.format(getString(R.string.service_intro), serviceModel?.nameVi)
        this.serviceGroupAdapter = ServiceGroupAdapter(
            this@DnaServiceDetailActivity,
            serviceModel!!.abilities,
            userV2Model!!
        )
        rv_service_detail.layoutManager = LinearLayoutManager(this@DnaServiceDetailActivity)
        rv_service_detail.adapter = serviceGroupAdapter
        serviceGroupAdapter?.setOnItemClickListener(object : ServiceGroupAdapter.OnItemClickListener {
            override fun onConsutationClick(name: String, phone: String) {
                // With no connection, only a message is shown and isEnable is left unchanged, so
                // the user can tap again later.
                if (Functions.checkInternet(this@DnaServiceDetailActivity)) {
                    if (isEnable) {
                        isEnable = false
                        progressBar9.visibility = View.VISIBLE
                        presenter?.loadConsultation(
                            phone,
                            name,
                            userV2Model!!.data.email,
                            userV2Model!!.data.id,
                            serviceModel!!.id.toString()
                        )

                        // Analytics payload for the consultation click, sent with the
                        // Globals.ITEM_PLUS_CLICK event.
                        val map = HashMap<String, String>()
                        map.put("cusName", name)
                        map.put("phone", phone)
                        map.put("email", userV2Model!!.data.email)
                        map.put("service_name", serviceModel!!.nameVi.toString())

                        firebaseTrackSelectContent(
                            Globals.ITEM_PLUS_CLICK,
                            "Item ${getString(
                                R.string.consultation
                            )}",
                            map
                        )
                    }

                } else
                    Functions.showMessage(this@DnaServiceDetailActivity, getString(R.string.noname))
            }
        })

        // Turning off the list's own nested scrolling lets nest_scroll handle every scroll, so the
        // listener below sees all scroll changes.
        rv_service_detail.isNestedScrollingEnabled = false
        nest_scroll.setOnScrollChangeListener { v: NestedScrollView?,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int ->

            val ratio = min(1f, (scrollY / resources.getDimension(R.dimen._150sdp)))
            // Both ratios grow from 0 and are capped at 1 by min: ratio reaches 1 after _150sdp of
            // scroll and ratioImg after _200sdp. At half of _150sdp, ratio is 0.5, so the title is
            // half faded and tv_disease_name is half visible.
            val ratioImg = min(1f, (scrollY / resources.getDimension(R.dimen._200sdp)))

            layout_title.alpha = 1 - ratio
            img_bg.alpha = 1 - ratioImg
            tv_disease_name.alpha = ratio
            cv_price.alpha = 1 - ratio
            tv_service_intro.alpha = 1 - ratio
            // Each view moves up by a height times ratio. tv_service_intro uses layout_title's
            // height, so it moves the same distance as the title. The zero duration applies each
            // offset at once on every scroll event.
            tv_service_intro.animate().setInterpolator(BounceInterpolator())
                .translationY(-(layout_title.height * (ratio)))
                .setDuration(0)
            cv_price.animate().setInterpolator(BounceInterpolator())
                .translationY(-(cv_price.height * (ratio)))
                .setDuration(0)
            layout_title.animate().setInterpolator(BounceInterpolator())
                .translationY(-(layout_title.height * (ratio)))
                .setDuration(0)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> onBackPressed()
            else -> {
            }
        }
    }

    /**
     * Nothing is done here when the presenter reports success for sending the service.
     */
    override fun sendServiceSussess(model: ServiceModel) {
    }

    /**
     * Re-enables consultation clicks and hides the progress bar before showing the error text.
     */
    override fun sendServiceFail(erroMessage: String) {
        isEnable = true
        progressBar9.visibility = View.GONE
        Functions.showMessage(this, erroMessage)
    }

    /**
     * Hides the progress bar and shows ServiceDoneDialog with the service name. isEnable stays
     * false, and the lambda given to the dialog calls finish().
     */
    override fun sendConsultationSussess(model: StatusModel) {
        progressBar9.visibility = View.GONE
        ServiceDoneDialog(
            this,
            serviceModel!!.nameVi!!
        ) {
            finish()
        }
    }
}
