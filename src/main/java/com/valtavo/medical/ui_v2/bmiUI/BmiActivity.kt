/*
 * Lets a user edit the weight and blood group of the profile passed in by intent and submit it,
 * with an optional image, through the BMI presenter. onCreate closes the screen unless the model
 * carries data, and initial wires the buttons and the spinner, which writes the chosen blood group
 * straight into that model. On confirm, the typed weight is checked, stored in the model and sent
 * as a multipart request. The presenter's callback then either opens the home screen or re-enables
 * the button. Back navigation reopens the user info screen with the same model and image URI.
 */
package com.valtavo.medical.ui_v2.bmiUI

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.userUI.UserInfoActivity
import com.valtavo.medical.util.Functions

import java.io.File

import kotlinx.android.synthetic.main.activity_bmi_v2.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class BmiActivity : BaseActivity(),View.OnClickListener,BmiContact.View {

    private var presenter: BmiContact.Presenter? = null
    private var userV2Model: UserV2Model? = null
    /**
     * Image location string from the URI extra; uploaded as the thumbnail when present and handed
     * back on back navigation.
     */
    private var uri:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bmi_v2)
        userV2Model = intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        uri = intent.getStringExtra("URI")
        // Later code dereferences data with !!, so a missing model or data ends the screen at
        // once.
        if (userV2Model?.data != null) {
            initial()
        } else {
            finish()
        }
    }

    private fun initial() {
        presenter = BmiPresenter(this,this)

        btn_user_confirm.setOnClickListener(this)
        btn_back.setOnClickListener(this)


        val items = ArrayList<String>()
        for (s in resources.getTextArray(R.array.blood_type)) {
            items.add(s.toString())
        }
        val adapter = ArrayAdapter(this, R.layout.spinner, items)
        spinner_user_blood_type.adapter = adapter
        spinner_user_blood_type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Writes the selection into the shared model, so it is sent on confirm and also
                // carried back by onBackPressed.
                userV2Model!!.data.bloodGroup = "${parent?.getItemAtPosition(position)}"
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Picks the stored blood group if an item matches it; each non-matching item before the
        // match resets the selection to 0, so with no match the first item stays chosen.
        for (i in 0 until items.size) {
            if (items[i] == userV2Model!!.data.bloodGroup) {
                spinner_user_blood_type.setSelection(i)
                break
            }
            spinner_user_blood_type.setSelection(0)
        }

        setData()
    }

    private fun setData(){
        // A weight of 0 or less leaves the field blank rather than showing e.g. 0.0.
        if (userV2Model!!.data.weight > 0) {
            edt_user_weight.setText(userV2Model!!.data.weight.toString())
        }else{
            edt_user_weight.setText("")
        }
        tv_last_update.text = String.format(getString(R.string.last_update_date), Functions.getDateLastUpdate(userV2Model!!.data.modifiedDate))
        tv_height.setText(userV2Model!!.data.height.toString())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                onBackPressed()
            }
            R.id.btn_user_confirm -> {
                if (Functions.checkInternet(this)) {
                    // A blank or non-numeric weight is refused before anything is sent.
                    val weight = edt_user_weight.text.toString().toFloatOrNull()
                    if (weight == null) {
                        Functions.showMessage(this, getString(R.string.wrong_weight))
                        return
                    }
                    progressBar5.visibility = View.VISIBLE
                    userV2Model!!.data.weight = weight
                    var body:  MultipartBody.Part? = null
                    // Attach the chosen image as the thumbnail part, if there is one
                    if(uri!= null) {
                        val fileUri = Uri.parse(uri)
                        val file = File(fileUri.path)
                        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                        body = MultipartBody.Part.createFormData("thumbnail", file.name, requestFile)
                    }
                    presenter?.updateUser(body,userV2Model!!)
                    // The button stays disabled until one of the presenter's callbacks re-enables
                    // it, which blocks repeated submissions while a request is running.
                    btn_user_confirm.isEnabled=false
                } else {
                    Functions.showMessage(this,getString(R.string.no_internet))
                }
            }
        }
    }

    override fun sendUpdateSussess(model: UserV2Model) {
        btn_user_confirm.isEnabled=true
        progressBar5.visibility = View.GONE
        // Finishes this activity and those below it in the task with the same affinity before
        // opening the home screen with the returned model.
        this.finishAffinity()
        val intent = Intent(this,HomeActivity::class.java)
        intent.putExtra(QuickstartPreferences.USERV2_MODEL,model)
        startActivity(intent)
    }

    /**
     * The error text is not shown; only the button and progress bar are reset so the user can try
     * again.
     */
    override fun sendUpdateFail(erroMessage: String) {
        btn_user_confirm.isEnabled=true
        progressBar5.visibility = View.GONE
    }

    /**
     * Passes the model, including any blood group picked here, and the image URI back to the user
     * info screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        val intent = Intent(this,UserInfoActivity::class.java)
        intent.putExtra(QuickstartPreferences.USERV2_MODEL,userV2Model)
        intent.putExtra("URI",uri)
        startActivity(intent)
        finish()
    }
}
