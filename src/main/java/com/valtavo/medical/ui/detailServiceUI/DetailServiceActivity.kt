/*
 * Shows the detail screen for one service and lets the user order it. The service id and names
 * come from the launching intent, and the presenter loads the full details only when the device is
 * online. The presenter reports back through the sendUI callbacks: success stores the model and
 * fills the views, and failure shows the error panel. Because setData and the order dialog both
 * read model.data, the buy button gets its listener only after a successful load. The confirmation
 * dialog passes its form values to presenter.loadOrder, and the order callbacks then update that
 * dialog's button and progress bar.
 */
package com.valtavo.medical.ui.detailServiceUI

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.view.animation.BounceInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cunoraz.gifview.library.GifView
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.adapter.SubjectAdapter
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.DetailServiceModel
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions

import kotlin.math.min

/**
 * Acts as the View side of DetailServiceContact; the presenter built in initial calls the sendUI
 * methods below with load and order results.
 */
class DetailServiceActivity : BaseActivity(), DetailServiceContact.View {

    /**
     * Created in initial, which onCreate always reaches, so onDestroy checks that it is
     * initialized before disposing it.
     */
    private lateinit var presenter: DetailServiceContact.Presenter
    private lateinit var serviceId: String
    private lateinit var serviceVn: String
    private lateinit var serviceEn: String
    /**
     * Assigned only in sendUISussess, and setData and showDialogConfirm read it, so neither may
     * run before a successful load.
     */
    private lateinit var model: DetailServiceModel
    private lateinit var adapter: SubjectAdapter
    /**
     * Holds the latest confirmation dialog; showDialogConfirm replaces it with a new instance
     * unless the current one is still showing.
     */
    private var mDialogConfirm: Dialog? = null
    /**
     * Set each time showDialogConfirm builds a dialog; the order callbacks rely on this, which
     * holds because loadOrder is only called from that dialog's button.
     */
    private lateinit var progressBarConfirm: ProgressBar
    private lateinit var btn_buy_product: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_service)
        // The names from the intent are shown before any network call, so the header is filled
        // even when the screen later shows the offline error.
        serviceId = intent.getStringExtra(QuickstartPreferences.SERVICE_ID)
        serviceEn = intent.getStringExtra(QuickstartPreferences.SERVICE_NAME_EN)
        serviceVn = intent.getStringExtra(QuickstartPreferences.SERVICE_NAME_VN)
        preferencesHelper = PreferencesHelper(this)
        // For English, the English name goes into the first name view and the second view is
        // hidden. Literal backslash-n sequences in the names become real line breaks.
        if (preferencesHelper.getLanguage.equals("en", ignoreCase = true)) {
            (findViewById<View>(R.id.tv_service_detail_nameVN) as TextView).text = serviceEn.replace("\\n", "\n")
            (findViewById<View>(R.id.tv_service_detail_nameEN) as TextView).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.tv_service_detail_nameVN) as TextView).text = serviceVn.replace("\\n", "\n")
            (findViewById<View>(R.id.tv_service_detail_nameEN) as TextView).text = serviceEn.replace("\\n", "\n")
        }

        initial()
        setFont()
    }

    private fun initial() {
        findViewById<View>(R.id.btn_back_service_detail).setOnClickListener { finish() }
        presenter = DetailServicePresenter(this, this)
        // The presenter is built before this check, so it exists even offline; offline, no request
        // is made and the error panel replaces the loading gif.
        if (Functions.checkInternet(this)) {
            (findViewById<View>(R.id.progressBar) as GifView).visibility = View.VISIBLE
            presenter.loadDetailService(serviceId)
        } else {
            (findViewById<View>(R.id.layout_service_error) as RelativeLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.tv_service_error) as TextView).text = getString(R.string.no_internet)
        }
    }

    /**
     * Assigns the bundled typefaces to the static labels. It only touches views, so it does not
     * depend on the model having loaded.
     */
    private fun setFont() {
        (findViewById<View>(R.id.tv_service_title) as TextView).typeface = FontUtils.getFontSFMedium(assets)
        (findViewById<View>(R.id.tv_service_detail_nameVN) as TextView).typeface = FontUtils.getFontSFBold(assets)
        (findViewById<View>(R.id.tv_service_detail_nameEN) as TextView).typeface = FontUtils.getFontSFMedium(assets)
        (findViewById<View>(R.id.tv_service_detai_detail) as TextView).typeface = FontUtils.getFontSFRegular(assets)
        (findViewById<View>(R.id.tv_service_detai_description) as TextView).typeface = FontUtils.getFontSFRegular(assets)
        (findViewById<View>(R.id.lb_service_detail_detail) as TextView).typeface = FontUtils.getFontSFBold(assets)
        (findViewById<View>(R.id.lb_service_detail_subject) as TextView).typeface = FontUtils.getFontSFBold(assets)
        (findViewById<View>(R.id.lb_service_detail_description) as TextView).typeface = FontUtils.getFontSFBold(assets)
        (findViewById<View>(R.id.lb_total_price) as TextView).typeface = FontUtils.getFontSFMedium(assets)
        (findViewById<View>(R.id.tv_price) as TextView).typeface = FontUtils.getFontSFBold(assets)
        (findViewById<View>(R.id.lb_vat) as TextView).typeface = FontUtils.getFontSFItalic(assets)
        (findViewById<View>(R.id.btn_buy) as Button).typeface = FontUtils.getFontSFMedium(assets)
        (findViewById<View>(R.id.tv_service_error) as TextView).typeface = FontUtils.getFontSFRegular(assets)
    }


    private fun setData() {
        // In English mode the English name goes into the first name view and the second view is
        // hidden. In both languages null descriptions and steps become "" before Html.fromHtml.
        if (preferencesHelper.getLanguage.equals("en", ignoreCase = true)) {
            (findViewById<View>(R.id.tv_service_detail_nameVN) as TextView).text = model.data.nameEn.replace("\\n", "\n")
            (findViewById<View>(R.id.tv_service_detail_nameEN) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.tv_service_detai_description) as TextView).text = Html.fromHtml(if (model.data.descriptionEn == null) "" else model.data.descriptionEn)
            (findViewById<View>(R.id.tv_service_detai_detail) as TextView).text = Html.fromHtml(if (model.data.stepByStepEn == null) "" else model.data.stepByStepEn)
            // A missing list object and a list with null items both produce an adapter over an
            // empty list, so the RecyclerView never receives null.
            if (model.data.objectArrEn != null)
                adapter = SubjectAdapter(this,
                        if (model.data.objectArrEn.items != null) model.data.objectArrEn.items
                        else ArrayList())
            else adapter = SubjectAdapter(this, ArrayList())

        } else {
            (findViewById<View>(R.id.tv_service_detail_nameVN) as TextView).text = model.data.get_nameVi().replace("\\n", "\n")
            (findViewById<View>(R.id.tv_service_detail_nameEN) as TextView).text = model.data.nameEn.replace("\\n", "\n")
            (findViewById<View>(R.id.tv_service_detai_description) as TextView).text = Html.fromHtml(if (model.data.get_descriptionVi() == null) "" else model.data.get_descriptionVi())
            (findViewById<View>(R.id.tv_service_detai_detail) as TextView).text = Html.fromHtml(if (model.data.stepByStepVi == null) "" else model.data.stepByStepVi)
            // Same null handling as the English branch, using the Vietnamese list.
            if (model.data.objectArrVi != null)
                adapter = SubjectAdapter(this,
                        if (model.data.objectArrVi.items != null) model.data.objectArrVi.items
                        else ArrayList())
            else adapter = SubjectAdapter(this, ArrayList())
        }
        (findViewById<View>(R.id.tv_price) as TextView).text = if (model.data.price == null) "" else model.data.price
        (findViewById<View>(R.id.rv_service_detail_object) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById<View>(R.id.rv_service_detail_object) as RecyclerView).isNestedScrollingEnabled = false
        (findViewById<View>(R.id.rv_service_detail_object) as RecyclerView).adapter = adapter
        (findViewById<View>(R.id.btn_buy) as Button).setOnClickListener { showDialogConfirm(this) }
        (findViewById<View>(R.id.nest_scroll_detail_service) as NestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, _ ->
            val y1 = min(1f, y / resources.getDimension(R.dimen._100sdp))
            // Each value is a scroll fraction capped at 1. With _100sdp at 300px, scrolling 150px
            // gives y1 = 0.5, so the header views are half transparent, and they fade out fully
            // from 300px on. y2 divides by 1200px, so at 600px it is 0.5 and the top block moves
            // up by half its own width.
            val y2 = min(1f, y / (resources.getDimension(R.dimen._100sdp) * 4))
            findViewById<View>(R.id.img_top_detail_service).alpha = 1 - y1
            findViewById<View>(R.id.service_detail_top).alpha = 1 - y1
            findViewById<View>(R.id.tv_service_detail_nameEN).alpha = 1 - y1
            findViewById<View>(R.id.tv_service_detail_nameVN).alpha = 1 - y1
            // The duration is 0, so each translation is applied at once, and the block follows the
            // scroll position directly instead of animating toward it.
            findViewById<View>(R.id.service_detail_top).animate()
                    .setInterpolator(BounceInterpolator())
                    .translationY(-(findViewById<View>(R.id.service_detail_top).width * y2))
                    .duration = 0
        }
        )
    }

    /**
     * Stores the model before calling setData, which depends on it. It also swaps the loading gif
     * for the content container.
     */
    override fun sendUISussess(model: DetailServiceModel) {
        this.model = model
        (findViewById<View>(R.id.progressBar) as GifView).visibility = View.GONE
        (findViewById<View>(R.id.layout_contain_service) as LinearLayout).visibility = View.VISIBLE
        setData()

    }

    /**
     * Ends an order request: it hides the dialog's progress bar and re-enables its button. Each of
     * the three known status codes shows its own message, and any other code shows no message.
     */
    override fun sendUIOrderSussess(status: Int) {
        progressBarConfirm.visibility = View.GONE
        btn_buy_product.isEnabled = true
        if (status == 115) {
            Functions.showMessage(this, getString(R.string.buy_success))
        } else if (status == 116
        )
            Functions.showMessage(this, getString(R.string.already_bought))
        else if (status == 117)
            Functions.showMessage(this, getString(R.string.test_dont))
        // The dialog closes for every status, including codes with no message.
        dismisDialogConfirm()
    }

    /**
     * A failed load hides the gif and shows the presenter's message in the same error panel used
     * for the offline case.
     */
    override fun sendUIFail(erroMessage: String) {
        (findViewById<View>(R.id.progressBar) as GifView).visibility = View.GONE
        (findViewById<View>(R.id.layout_service_error) as RelativeLayout).visibility = View.VISIBLE
        (findViewById<View>(R.id.tv_service_error) as TextView).text = erroMessage
    }

    /**
     * Unlike the success path, this leaves the dialog open, so the user can retry with the same
     * form values once the button is enabled again.
     */
    override fun sendUIOrderFail(erroMessage: String) {
        btn_buy_product.isEnabled = true
        progressBarConfirm.visibility = View.GONE
        Functions.showMessage(this, erroMessage)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the presenter here stops it from delivering results to a destroyed activity.
        if (this::presenter.isLateinit && this::presenter.isInitialized)
            presenter.disposeAPI()
        // Dismisses any open dialog so its window does not outlive the activity.
        mDialogConfirm?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        Functions.setStatusBarColor(this, R.color.title_purple_714ec0)
    }

    /**
     * Returns early while a dialog is already showing, so repeated taps do not stack dialogs.
     * Otherwise it builds a fresh dialog with empty fields every time.
     */
    fun showDialogConfirm(context: Context) {
        if (mDialogConfirm != null)
            if (mDialogConfirm is Dialog && mDialogConfirm!!.isShowing)
                return
        mDialogConfirm = Dialog(context, R.style.CustomDialog)
        mDialogConfirm!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialogConfirm!!.setContentView(R.layout.dialog_confirm)
        val window = mDialogConfirm!!.window
        // A transparent window background lets the dialog layout's own shape show, without the
        // default frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tv_service_nameVN = mDialogConfirm!!.findViewById<TextView>(R.id.tv_service_nameVN)
        val tv_service_nameEN = mDialogConfirm!!.findViewById<TextView>(R.id.tv_service_nameEN)
        val lb_edit_name = mDialogConfirm!!.findViewById<TextView>(R.id.lb_edit_name)
        val edt_edit_name = mDialogConfirm!!.findViewById<EditText>(R.id.edt_edit_name)
        val lb_edit_phone = mDialogConfirm!!.findViewById<TextView>(R.id.lb_edit_phone)
        val edt_edit_phone = mDialogConfirm!!.findViewById<EditText>(R.id.edt_edit_phone)
        val lb_edit_email = mDialogConfirm!!.findViewById<TextView>(R.id.lb_edit_email)
        val edt_edit_email = mDialogConfirm!!.findViewById<EditText>(R.id.edt_edit_email)
        val lb_edit_require = mDialogConfirm!!.findViewById<TextView>(R.id.lb_edit_require)
        val lb_total_price = mDialogConfirm!!.findViewById<TextView>(R.id.lb_total_price)
        val tv_price = mDialogConfirm!!.findViewById<TextView>(R.id.tv_price)
        val lb_vat = mDialogConfirm!!.findViewById<TextView>(R.id.lb_vat)
        // These two go into fields rather than locals because the order callbacks must reach them
        // after this method returns.
        btn_buy_product = mDialogConfirm!!.findViewById(R.id.btn_buy)
        progressBarConfirm = mDialogConfirm!!.findViewById(R.id.progressBarBuy)

        lb_edit_name.typeface = FontUtils.getFontSFMedium(context.assets)
        edt_edit_name.typeface = FontUtils.getFontSFMedium(context.assets)
        lb_edit_phone.typeface = FontUtils.getFontSFMedium(context.assets)
        edt_edit_phone.typeface = FontUtils.getFontSFMedium(context.assets)
        lb_edit_email.typeface = FontUtils.getFontSFMedium(context.assets)
        edt_edit_email.typeface = FontUtils.getFontSFMedium(context.assets)

        tv_service_nameVN.typeface = FontUtils.getFontSFBold(assets)
        tv_service_nameEN.typeface = FontUtils.getFontSFMedium(assets)

        lb_edit_require.typeface = FontUtils.getFontSFMedium(context.assets)
        lb_total_price.typeface = FontUtils.getFontSFMedium(assets)
        tv_price.typeface = FontUtils.getFontSFBold(assets)
        lb_vat.typeface = FontUtils.getFontSFItalic(assets)
        btn_buy_product.typeface = FontUtils.getFontSFMedium(assets)

        // Follows the same language rule as the screen header, using the intent names rather than
        // the loaded model.
        if (preferencesHelper.getLanguage.equals("en", ignoreCase = true)) {
            tv_service_nameVN.text = serviceEn.replace("\\n", "\n")
            tv_service_nameEN.visibility = View.GONE
        } else {
            tv_service_nameVN.text = serviceVn.replace("\\n", "\n")
            tv_service_nameEN.text = serviceEn.replace("\\n", "\n")
        }

        // The price is read from the loaded model; a null price shows as empty text.
        tv_price.text = if (model.data.price == null) "" else model.data.price
        btn_buy_product.setOnClickListener {
            // Connectivity is checked again at tap time, since it may have changed since the
            // screen loaded.
            if (Functions.checkInternet(context)) {
                val name = edt_edit_name.text.toString().trim()
                val phone = edt_edit_phone.text.toString().trim()
                val email = edt_edit_email.text.toString().trim()
                // Fields are checked in order: name, then phone, then email. Only the first empty
                // one is reported. Only emptiness after trimming is checked, not the format.
                if (name.isEmpty()) {
                    Functions.showMessage(context, getString(R.string.noname))
                    return@setOnClickListener
                }
                if (phone.isEmpty()) {
                    Functions.showMessage(context, getString(R.string.nophone))
                    return@setOnClickListener
                }
                if (email.isEmpty()) {
                    Functions.showMessage(context, getString(R.string.noemail))
                    return@setOnClickListener
                }
                presenter.loadOrder(serviceId, name, phone, email)
                // The button stays disabled until sendUIOrderSussess or sendUIOrderFail re-enables
                // it, which blocks duplicate orders while a request is pending.
                btn_buy_product.isEnabled = false
                progressBarConfirm.visibility = View.VISIBLE
            } else Functions.showMessage(context, getString(R.string.no_internet))
        }
        mDialogConfirm!!.show()
    }

    /**
     * Only hides the dialog. The reference stays in mDialogConfirm, but the next showDialogConfirm
     * call builds a new dialog because this one is no longer showing.
     */
    fun dismisDialogConfirm() {
        if (mDialogConfirm != null) {
            if (mDialogConfirm!!.isShowing) {
                mDialogConfirm!!.dismiss()
            }
        }
    }
}
