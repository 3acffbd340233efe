/*
 * Exercises app code below the screens under Robolectric. A disease from a stub-server report,
 * wrapped in a Bundle, is written to a Parcel and read back, and several server models that Gson
 * builds from JSON without Vietnamese fields are parcelled the same way. The tests also check that
 * a report body is stored and found by its code in the local database, and that a login through
 * the presenter leaves the right values in preferences. Each test makes its own Parcel or helper,
 * and the tests that use the server reference TestServer.server before calling it.
 */
package com.valtavo.medical

import android.os.Bundle
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.valtavo.medical.api.APIManager
import com.valtavo.medical.database.DatabaseHandler
import com.valtavo.medical.helper.PreferencesHelperV2
import com.valtavo.medical.model.ServiceModel
import com.valtavo.medical.model.ServicesModel
import com.valtavo.medical.model.SummaryModel
import com.valtavo.medical.model.TraitModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui_v2.loginUI.LoginContact
import com.valtavo.medical.ui_v2.loginUI.LoginPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Parcelable
import com.google.gson.Gson
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NonUiLayerTest {
    /**
     * The application context from Robolectric, which the database, presenter and preferences
     * helper in these tests share.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun reportFromServerSurvivesParcel() {
        TestServer.server
        // blockingFirst blocks the test thread until the API's observable emits, so the model is
        // complete before anything is parcelled.
        val model = APIManager.getInstance().api.postGetTestRequestedV2("102", "1001", "VTS1001", "1985").blockingFirst()
        // Takes the first disease that has both gene details and suggestions, so the round trip
        // below compares non-empty lists. first throws if no disease qualifies, which fails the
        // test.
        val disease = model.data.abilities!!.flatMap { it.diseases }.first { it.genDetails.isNotEmpty() && it.suggestions.isNotEmpty() }
        val parcel = Parcel.obtain()
        // The disease goes inside a Bundle, so its class name is written with it and the Bundle's
        // own unparcelling restores it.
        Bundle().apply { putParcelable("d", disease) }.writeToParcel(parcel, 0)
        // Rewinds the parcel. Without this, createFromParcel would start reading at the end of the
        // written data.
        parcel.setDataPosition(0)
        // The class loader must be set before getParcelable. The Bundle unparcels its contents
        // lazily and otherwise could not find the app's model class.
        val back = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = javaClass.classLoader }
            .getParcelable<TestRequestedModel.Data.Abilities.Diseases>("d")!!
        assertEquals(disease.genDetails, back.genDetails)
        assertEquals(disease.suggestions.map { it.todo to it.hospitals }, back.suggestions.map { it.todo to it.hospitals })
        assertEquals(disease.risk_level, back.risk_level)
    }

    @Test
    fun itemsWithoutVietnameseTextsSurviveParcel() {
        // The server may leave a Vietnamese text out; the English one stands in, also after a parcel.
        fun <T : Parcelable> back(json: String, cls: Class<T>, creator: Parcelable.Creator<T>): T {
            val parcel = Parcel.obtain()
            Gson().fromJson(json, cls).writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        }
        // The fields shared by both service JSONs. Only English texts are given, so every
        // Vietnamese field starts out absent.
        val common = """"id":"7","nameEn":"Name","descriptionEn":"About","idDiseaseGroup":"1","thumbnail":"t","bgThumbnail":"b","price":"9","type":"sale""""
        // Each Vietnamese field must equal the English value of the same field after the trip. For
        // example, _nameVi comes back as Name and _stepByStepVi as How.
        back("""{$common,"objectEn":"Who","stepByStepEn":"How"}""", ServicesModel.Data.Item::class.java, ServicesModel.Data.Item.CREATOR)
            .run { assertEquals(listOf("Name", "About", "Who", "How"), listOf(_nameVi, _descriptionVi, _objectVi, _stepByStepVi)) }
        // This detail model exposes its Vietnamese texts through getters, and only the name and
        // description are checked.
        back("{$common}", ServiceModel.Data.Data_2::class.java, ServiceModel.Data.Data_2.CREATOR)
            .run { assertEquals(listOf("Name", "About"), listOf(get_nameVi(), get_descriptionVi())) }
        back("""{"id":"7","diseaseNameEn":"Name","geneDetail":"G","significance":"S","significanceGroupId":"1","carrierEn":"Carrier"}""",
            SummaryModel.Data.NeedAttention::class.java, SummaryModel.Data.NeedAttention.CREATOR)
            .run { assertEquals(listOf("Name", "Carrier"), listOf(_diseaseNameVi, _carrierVi)) }
        val trait = """{"avsnp150":"rs1","nameEn":"Trait","traitGroupId":"6","descriptionEn":"About","assessmentEn":"A","myAssessmentEn":"M","whatToDoEn":"Do"}"""
        // The trait inside the category's items list is checked too, so the fallback must also
        // hold for an element parcelled as part of its parent.
        back("""{"id":6,"nameEn":"Group","thumbnail":"t","total":"1","items":[$trait]}""", TraitModel.Data.Category::class.java, TraitModel.Data.Category.CREATOR)
            .run { assertEquals(listOf("Group", "Trait", "About", "A", "M", "Do"), listOf(_nameVi) + items[0].run { listOf(_nameVi, _descriptionVi, _assessmentVi, _myAssessmentVi, _whatToDoVi) }) }
    }

    @Test
    fun databaseKeepsReportBodyById() {
        val db = DatabaseHandler(context)
        // The stored body is a raw JSON string whose data field is null, and only its status is
        // read back.
        db.addTestResult("VTW1003", """{"status":200,"errMsg":"","data":null}""")
        assertEquals(200, db.getTestResult("VTW1003")!!.status)
        // A code that was never added gives null rather than an exception.
        assertEquals(null, db.getTestResult("VTS0000"))
    }

    @Test
    fun loginIsStoredForTheNextStart() {
        TestServer.server
        var user: UserV2Model? = null
        // The view keeps the model on success and throws on any failure message, which fails the
        // test.
        LoginPresenter(object : LoginContact.View {
            override fun sendLoginFragmentUISussess(model: UserV2Model) { user = model }
            override fun sendLoginFragmentUIFail(erroMessage: String) = throw AssertionError(erroMessage)
        }, context).loadLoginFragment("linh.tran@example.com", "Linh#2024pass")
        // The presenter answers through the view callback, so the preferences are read only after
        // user is set.
        waitUntil { user != null }
        val stored = PreferencesHelperV2(context)
        // The stored user id is the email and the password joined by a colon.
        assertEquals("linh.tran@example.com:Linh#2024pass", stored.currentUserId)
        // A plain email login is expected to leave loginType at 0.
        assertEquals(0, stored.loginType)
        assertTrue(user!!.data.fullname.isNotEmpty())
    }
}
