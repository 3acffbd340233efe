package com.valtavo.medical

import android.os.Bundle
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.database.DatabaseHandler
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.loginUI.LoginContact
import com.valtavo.medical.ui_v2.loginUI.LoginPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NonUiLayerTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun reportFromServerSurvivesParcel() {
        TestServer.server
        val model = APIManager.getInstance().api.postGetTestRequestedV2("102", "1001", "VTS1001", "1985").blockingFirst()
        val disease = model.data.abilities!!.flatMap { it.diseases }.first { it.genDetails.isNotEmpty() && it.suggestions.isNotEmpty() }
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("d", disease) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = javaClass.classLoader }
            .getParcelable<TestRequestedModel.Data.Abilities.Diseases>("d")!!
        assertEquals(disease.genDetails, back.genDetails)
        assertEquals(disease.suggestions.map { it.todo to it.hospitals }, back.suggestions.map { it.todo to it.hospitals })
        assertEquals(disease.risk_level, back.risk_level)
    }

    @Test
    fun databaseKeepsReportBodyById() {
        val db = DatabaseHandler(context)
        db.addTestResult("VTW1003", """{"status":200,"errMsg":"","data":null}""")
        assertEquals(200, db.getTestResult("VTW1003")!!.status)
        assertEquals(null, db.getTestResult("VTS0000"))
    }

    @Test
    fun loginIsStoredForTheNextStart() {
        TestServer.server
        var user: UserV2Model? = null
        LoginPresenter(object : LoginContact.View {
            override fun sendLoginFragmentUISussess(model: UserV2Model) { user = model }
            override fun sendLoginFragmentUIFail(erroMessage: String) = throw AssertionError(erroMessage)
        }, context).loadLoginFragment("linh.tran@example.com", "Linh#2024pass")
        waitUntil { user != null }
        val stored = PreferencesHelperV2(context)
        assertEquals("linh.tran@example.com:Linh#2024pass", stored.currentUserId)
        assertEquals(0, stored.loginType)
        assertTrue(user!!.data.fullname.isNotEmpty())
    }
}
