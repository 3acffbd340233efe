/*
 * Offers a switch that turns biometric unlock on or off, and a done button that leaves the setup
 * flow. Switching it on first checks that a fingerprint is enrolled. If one is, the USE_BIOMETRIC
 * and CAMERA permissions are requested, and the face ID preference is set to true only after they
 * are granted. If none is enrolled, a message is shown and the system security settings open, and
 * the preference stays as it was. Switching it off clears the preference at once. The done button
 * routes the same way as BioFragment's skip label: to the main screen when the stored user has a
 * phone number, or to profile update otherwise, then it finishes the activity.
 */
package com.valtavo.medical.fragment.fragmentBio

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.mainUI.MainActivity
import com.valtavo.medical.ui.updateUserUI.UpdateUserActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.google.gson.Gson
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.suke.widget.SwitchButton

class FaceIDFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_face_id, container, false)


        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view exists here, so the requireView lookups in initial succeed.
        initial()
    }

    private  fun initial() {

        setFont()

        requireView().findViewById<Button>(R.id.btn_done).setOnClickListener(object :View.OnClickListener {
            override fun onClick(view: View?) {
                // The stored user JSON is parsed on each tap, so routing follows the latest saved
                // phone value.
                val data = Gson().fromJson(preferencesHelper.currentUser, UserV2Model::class.java).data
                // Users without a phone number must complete their profile first
                if (!data!!.phone.isNullOrEmpty()) {
                    startActivity(Intent(activity!!, MainActivity::class.java))
                    // The first-look flag is cleared only when going to the main screen.
                    preferencesHelper.setFirstLook(false)
                } else {
                    startActivity(Intent(activity!!, UpdateUserActivity::class.java))
                }
                // Finishing the activity keeps this setup screen out of the Back path.
                activity!!.finish()
            }
        })

        requireView().findViewById<SwitchButton>(R.id.switchButton).setOnCheckedChangeListener(object :SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                // Only turning the switch on triggers the enrollment and permission steps; turning
                // it off just writes false.
                if (isChecked) {
                    if (Functions.isFingerprintEnroled(requireActivity()))
                        methodWithPermissions()
                    else {
                        // The switch is not turned back off here, so it stays on while the
                        // preference is unchanged.
                        Functions.showMessage(requireActivity(), getString(R.string.need_system_fingerprint))
                        Functions.openSecuritySettings(requireActivity())
                    }
                } else
                    preferencesHelper.setFaceID(false)
            }
        })

    }

    private fun setFont() {
        requireView().findViewById<Button>(R.id.btn_done).setTypeface(FontUtils.getFontSFRegular(requireActivity().assets))
        requireView().findViewById<TextView>(R.id.lb_faceid).setTypeface(FontUtils.getFontSFRegular(requireActivity().assets))
    }

    /**
     * The permission request runs only on API 28 (P) and above, where USE_BIOMETRIC exists.
     */
    private fun methodWithPermissions() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The block runs only after both permissions are granted, so the preference is not enabled
        // on denial.
        runWithPermissions(Manifest.permission.USE_BIOMETRIC, Manifest.permission.CAMERA) {
            preferencesHelper.setFaceID(true)
        }
    } else {
        TODO("VERSION.SDK_INT < P")
    }

    companion object {

        /**
         * Always attaches an empty argument bundle.
         */
        @JvmStatic
        fun newInstance(): FaceIDFragment {
            val fragment = FaceIDFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
