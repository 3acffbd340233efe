/*
 * Shows a list of service packages loaded through the presenter. On creation it reads the user
 * model from the launching intent, sizes the header background from the screen width and asks the
 * presenter for the full service list. The presenter replies through sendServiceSussess or
 * sendServiceFail. On success the list is bound to a ServiceAdapter, scrolling fades and lifts the
 * header, and tapping a package opens the detail screen with that package and the same user model.
 */
package com.valtavo.medical.ui_v2.dnaServiceUI

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter_v2.ServiceAdapter
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals
import kotlinx.android.synthetic.main.activity_dna_service_v2.*

class DnaServiceActivity : BaseActivity(), DnaServiceContact.View, View.OnClickListener {

    private var presenter: DnaServiceContact.Presenter? = null
    private var adapter: ServiceAdapter? = null
    private var userV2Model: UserV2Model? = null

    private var diseaseCode = ""
    private var groupId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dna_service_v2)

        // This may be null if the caller left out the extra; it is passed on unchanged to the
        // detail screen.
        userV2Model = intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        initial();
    }

    private fun initial() {
        btn_back.setOnClickListener(this)
        // The presenter must be created here, before loadServiceFull is called below, or the safe
        // call would skip the load.
        presenter = DnaServicePresenter(this, this)

        val displayMetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels

        // The background height is the screen width divided by 0.8; for example, a 1080 px wide
        // screen gives a 1350 px tall image.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width / 0.8).toInt())
        img_bg.layoutParams = layoutParams

        presenter?.loadServiceFull()
    }

    override fun sendServiceSussess(model: ServiceModel) {
        setData(model.data)
    }

    private fun setData(data: ServiceModel.Data) {
        rv_service.layoutManager = LinearLayoutManager(this)
        adapter = ServiceAdapter(this, data)
        rv_service.adapter = adapter

        rv_service.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Fade and slide the header out as the list scrolls
                val scrollPercent1 = Math.min(1f, (recyclerView.computeVerticalScrollOffset() / (resources.getDimension(R.dimen._200sdp))))
                // The title fades over 200sdp of scrolling and the background over 300sdp; at an
                // offset of 150sdp these give 0.75 and 0.5. The min clamps both at 1, so alpha
                // never drops below 0.
                val scrollPercent2 = Math.min(1f, (recyclerView.computeVerticalScrollOffset() / (resources.getDimension(R.dimen._300sdp))))

                layout_title.alpha = (1f - scrollPercent1)
                img_bg.alpha = (1f - scrollPercent2)

                // The title moves up by its own height times the fade fraction, so at 0.5 it is
                // shifted by half its height; a duration of 0 applies the move at once.
                layout_title.animate().setInterpolator(BounceInterpolator()).translationY((-layout_title.height * scrollPercent1)).setDuration(0)
            }
        })

        adapter?.setOnItemClickListener(object : ServiceAdapter.OnItemClickListener {
            override fun onItemClick(pkage: ServiceModel.Data.Package) {
                firebaseTrackSelectContent(Globals.ITEM_SERVICE_CLICK, "Item " + pkage.nameVi);

                var intent = Intent(this@DnaServiceActivity, DnaServiceDetailActivity::class.java)
                intent.putExtra(QuickstartPreferences.SERVICE_DATA, pkage)
                intent.putExtra(QuickstartPreferences.USERV2_MODEL, userV2Model)

                startActivity(intent)
            }

        })
    }


    // Failures from the presenter are only shown to the user; the list is left as it was.
    override fun sendServiceFail(erroMessage: String) {
        Functions.showMessage(this, erroMessage)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                onBackPressed()
            }
        }
    }

    // This screen never requests a consultation, so the callback has nothing to do.
    override fun sendConsultationSussess(model: StatusModel) {
    }
}
