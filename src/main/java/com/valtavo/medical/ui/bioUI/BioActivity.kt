/*
 * Sets the bio layout, then reads two boolean intent extras to choose the first fragment, which is
 * placed in R.id.main_contain on the back stack.
 */
package com.valtavo.medical.ui.bioUI

import android.os.Bundle
import com.valtavo.medical.BaseActivity
import com.valtavo.medical.R
import com.valtavo.medical.fragment.fragmentBio.BioConfirmFragment
import com.valtavo.medical.fragment.fragmentBio.BioFragment

class BioActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bio)
        if (!intent.getBooleanExtra("CONFIRM_BIO", false))
            goToFragmentWithBackStack(BioFragment.newInstance(), R.id.main_contain)
        else {
            // When CONFIRM_BIO is true, CHANGE sets the confirm fragment's mode: false gives "BIO"
            // and true gives "CHANGE". A missing extra counts as false.
            if (!intent.getBooleanExtra("CHANGE", false))
                goToFragmentWithBackStack(BioConfirmFragment.newInstance("BIO"), R.id.main_contain)
            else goToFragmentWithBackStack(BioConfirmFragment.newInstance("CHANGE"), R.id.main_contain)
        }
    }
}
