/*
 * Shows a user's profile from the parcelable in the launching intent and lets the user edit name,
 * birthday, email, phone, address, gender and avatar. The edited model is then sent to a
 * presenter. The avatar runs from a storage-permission check to the Gligar picker, then to a
 * square uCrop crop written back over the picked file. The crop's URI is kept in uri until submit
 * turns it into a multipart "thumbnail" part. The gender spinner writes straight into the model,
 * while check copies the text fields only after validation passes; the presenter answers through
 * sendUpdateSussess or sendUpdateFail.
 */
package com.valtavo.medical.ui_v2.userUI

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.helper.QuickstartPreferences
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.homeUI.HomeActivity
import com.valtavo.medical.ui_v2.loginUI.LoginActivity
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.ImageUtils
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.opensooq.supernova.gligar.GligarPicker
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.activity_user_info_v2.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoActivity : BaseActivity(), View.OnClickListener, UserInfoContact.View {
    /**
     * Profile being edited. onCreate finishes the activity when it or its data is null, so every
     * later !! relies on both being set.
     */
    private var userV2Model: UserV2Model? = null
    /**
     * Request codes routed by onActivityResult and onRequestPermissionsResult; they must differ
     * from each other and from UCrop.REQUEST_CROP, or the when branches would take the wrong path.
     */
    private var PICKER_REQUEST_CODE: Int = 1010
    private var PERMISSION_REQUEST_CODE: Int = 1011
    private var presenter: UserInfoContact.Presenter? = null
    /**
     * String form of the avatar image URI, either passed in as the "URI" extra or set after a
     * crop. When non-null it is shown instead of the server thumbnail and uploaded on submit.
     */
    private var uri: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_user_info_v2)
        userV2Model = this.intent.getParcelableExtra(QuickstartPreferences.USERV2_MODEL)
        uri = this.intent.getStringExtra("URI")

        // With no model data there is nothing to fill, so the screen closes before any view is
        // bound.
        if (userV2Model == null || userV2Model?.data == null) {
            this.finish()
        } else {
            initial()
        }
    }

    private fun initial() {
        // Creates the presenter with this activity as its view, routes every clickable control to
        // onClick, then fills the form.
        presenter = UserInfoPresenter(this, this)
        btn_user_info_continue.setOnClickListener(this)
        edt_user_birthday.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        btn_image.setOnClickListener(this)
        image_cover_account.setOnClickListener(this)
        setData()
    }

    private fun setData() {
        edt_user_name.setText(userV2Model!!.data.fullname)
        edt_user_birthday.setText(Functions.getDateStringAddTestHistory(userV2Model!!.data.dateOfBirth))
        edt_user_email.setText(userV2Model!!.data.email)
        edt_user_phone.setText(userV2Model!!.data.phone)
        edt_user_address.setText(userV2Model!!.data.address)

        // A locally chosen image takes precedence over the server thumbnail.
        if (uri != null) {
            image_cover_account.setImageURI(Uri.parse(uri))
        } else {
            ImageUtils.loadImage(image_cover_account, userV2Model!!.data.thumbnail)
        }

        // set thông update mới nhất
        tv_last_update.setText(String.format(getString(R.string.last_update_date), Functions.getDateLastUpdate(userV2Model!!.data.modifiedDate)))

        // Index 0 is a prompt, so spinner positions 0..3 map to gender values -1..2; -1 means not
        // chosen and is rejected by check.
        var gender_str = arrayOf(getString(R.string.choose_gender), getString(R.string.female), getString(R.string.male), getString(R.string.other))
        var gender_arr = ArrayAdapter<String>(this, R.layout.spinner, gender_str)
        spinner_user_gender.adapter = gender_arr
        spinner_user_gender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            // the first entry is the "choose gender" hint, so gender is position - 1
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                userV2Model!!.data.gender = position - 1
            }
        }
        // Reverse mapping: a stored gender of 1 selects position 2, and any negative value selects
        // the prompt at 0.
        if (userV2Model!!.data.gender >= 0) {
            spinner_user_gender.setSelection(userV2Model!!.data.gender + 1)
        } else {
            spinner_user_gender.setSelection(0)
        }
    }

    /**
     * Both storage permissions must be granted; if either is missing, loadImagePicker asks for
     * both together.
     */
    private fun checkIfAlreadyhavePermission(): Boolean {
        val writeResult: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val readResult: Int = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        return if (writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            false
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_image, R.id.image_cover_account -> {
                loadImagePicker()
            }
            R.id.btn_user_info_continue -> {
                // Offline, nothing is validated or sent; only a message is shown.
                if (Functions.checkInternet(this)) {
                    if (check()) {
                        // The button stays disabled until the presenter calls sendUpdateSussess or
                        // sendUpdateFail, so a second submit cannot start while one is pending.
                        progressBar10.setVisibility(View.VISIBLE)
                        var uploadFile: MultipartBody.Part? = null
                        // With no new image the part stays null and the presenter gets only the
                        // model. The URI's path is read as a file path, which matches the file
                        // URIs the crop step writes.
                        if (uri != null) {
                            val uri: Uri = Uri.parse(this.uri)
                            val file = File(uri.path)
                            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                            uploadFile = MultipartBody.Part.createFormData("thumbnail", file.name, requestFile)
                        }
                        presenter?.updateUser(uploadFile, userV2Model!!)
                        btn_user_info_continue.isEnabled = false
                    }
                } else {
                    Functions.showMessage(this, getString(R.string.no_internet))
                }
            }
            R.id.btn_back -> {
                onBackPressed()
            }
            R.id.edt_user_birthday -> {
                var date = Date()
                // An empty field opens the picker at today; otherwise the field text is parsed
                // with the same dd-MM-yyyy pattern that onDateSelected writes.
                if (edt_user_birthday.text.toString().length > 0) {
                    date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(edt_user_birthday.text.toString())
                }
                // Bottom-sheet picker that shows only day, month and year and opens on the parsed
                // date.
                SingleDateAndTimePickerDialog.Builder(this)
                        .bottomSheet()
                        .displayMinutes(false)
                        .displayHours(false)
                        .displayDays(false)
                        .displayDaysOfMonth(true)
                        .displayMonth(true)
                        .displayYears(true)
                        .mainColor(resources.getColor(R.color.title_green_319C88))
                        .titleTextColor(resources.getColor(R.color.title_green_319C88))
                        .title(getString(R.string.birthday_require))
                        .curved()
                        .defaultDate(date)
                        .build()
                        .setDimBackground(true)
                        .setDimAmount(0.5F)
                        .setListener(object : SingleDateAndTimePickerDialog.Listener {
                            override fun onDateSelected(date: Date?) {
                                // Only the text field changes here; the model's dateOfBirth is set
                                // from this text later in check through Functions.getDateServer.
                                val sdf = SimpleDateFormat("dd-MM-yyyy")
                                edt_user_birthday.setText(sdf.format(date))
                            }
                        }).display()
            }

        }
    }

    private fun loadImagePicker() {
        // With permission, opens a picker limited to one image whose result returns under
        // PICKER_REQUEST_CODE. Otherwise it requests both permissions, and
        // onRequestPermissionsResult calls back here once all are granted.
        if (checkIfAlreadyhavePermission()) {
            GligarPicker()
                    .requestCode(PICKER_REQUEST_CODE)
                    .withActivity(this)
                    .limit(1)
                    .show()

        } else {
            ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            for (i in grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    return
                }
            }
            loadImagePicker()
        }
    }

    private fun loadCropImage(urlFile: String) {
        // Source and destination are the same file, so the crop overwrites the picked image in
        // place. It uses a 1:1 aspect with both sides capped at the _200sdp dimension in pixels,
        // and the result returns under UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(File(urlFile)), Uri.fromFile(File(urlFile)))
                .withAspectRatio(1F, 1F)
                .withMaxResultSize(resources.getDimension(R.dimen._200sdp).toInt(), resources.getDimension(R.dimen._200sdp).toInt())
                .start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, for any request, fall through with no effect.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    PICKER_REQUEST_CODE -> {
                        // The picker returns file paths in the "images" string array; with a limit
                        // of 1 only the first is used.
                        val array = data?.extras?.getStringArray("images")
                        if (array != null && array.isNotEmpty()) {
                            val url = array[0]
                            loadCropImage(url)
                        } else {
                            Functions.showMessage(this, getString(R.string.error))
                        }
                    }
                    PERMISSION_REQUEST_CODE -> {
                        loadImagePicker()
                    }
                    UCrop.REQUEST_CROP -> {
                        // Keeps the crop output as the pending upload and shows it; nothing is
                        // sent until continue is pressed.
                        val croppedUri = UCrop.getOutput(data!!)

                        uri = croppedUri.toString()
                        image_cover_account.setImageURI(croppedUri)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super drops everything super saved, so a recreated activity gets no saved
        // view state and onCreate refills the form from the intent.
        outState.clear()
    }

    /**
     * Checks fields in order and stops at the first failure, marking only that field. The phone
     * needs at least 10 trimmed characters, while the address may be empty. Trimmed values are
     * copied into the model only on success, so a failed check leaves it unchanged except for
     * gender, which the spinner sets directly.
     */
    private fun check(): Boolean {
        // check data!
        if (edt_user_name.text.toString().trim().length == 0) {
            edt_user_name.error = getString(R.string.noname)
            return false
        } else if (edt_user_birthday.text.toString().trim().length == 0) {
            edt_user_birthday.error = getString(R.string.nobirthday)
            return false
        } else if (edt_user_email.text.toString().trim().length == 0) {
            edt_user_email.error = getString(R.string.noemail)
            return false
        } else if (edt_user_phone.text.toString().trim().length == 0) {
            edt_user_phone.error = getString(R.string.nophone)
            return false
        } else if (edt_user_phone.text.toString().trim().length < 10) {
            edt_user_phone.error = getString(R.string.wrong_phone_number)
            return false
        } else if (userV2Model!!.data.gender < 0) {
            // A spinner has no error slot, so the error goes on the selected row's view, which
            // this cast requires to be a TextView from R.layout.spinner.
            var errorText: TextView = spinner_user_gender.selectedView as TextView
            errorText.error = getString(R.string.not_gender)
            return false
        }
        userV2Model!!.data.phone = edt_user_phone.text.toString().trim()
        userV2Model!!.data.address = edt_user_address.text.toString().trim()
        userV2Model!!.data.email = edt_user_email.text.toString().trim()
        userV2Model!!.data.dateOfBirth = Functions.getDateServer(edt_user_birthday.text.toString().trim())
        userV2Model!!.data.fullname = edt_user_name.text.toString().trim()
        return true
    }

    override fun onBackPressed() {
        // A profile with a blank name goes to login instead of the previous screen; otherwise the
        // default back behavior applies.
        if (userV2Model?.data != null && userV2Model!!.data.fullname.trim().length == 0) {
            this.startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        super.onBackPressed()
    }

    override fun sendUpdateSussess(model: UserV2Model) {
        btn_user_info_continue.isEnabled = true
        progressBar10.visibility = View.GONE
        // finishAffinity closes this activity and those below it in the task before Home starts
        // with the updated model, so back from Home does not return here.
        finishAffinity()
        var intent = Intent(this, HomeActivity::class.java)
        intent.putExtra(QuickstartPreferences.USERV2_MODEL, model)
        startActivity(intent)
    }

    override fun sendUpdateFail(erroMessage: String) {
        // The form and model keep the user's edits, so continue can be pressed again to retry.
        btn_user_info_continue.isEnabled = true
        progressBar10.visibility = View.GONE
        Functions.showMessage(this, erroMessage)
    }
}
