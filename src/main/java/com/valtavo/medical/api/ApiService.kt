/*
 * Declares the backend calls for Retrofit, which APIManager turns into an implementation. Each
 * method returns an RxJava Observable that sends the request when subscribed and emits the parsed
 * body once. Fields are URL-encoded into the body, queries go into the URL, and the single
 * multipart call sends separate parts. Because of APIManager's interceptor, even the absolute URLs
 * passed as `url` reach the configured server, keeping only their path and query.
 */
package com.valtavo.medical.api

import com.valtavo.medical.model.ConfirmModel
import com.valtavo.medical.model.DetailGroupModel
import com.valtavo.medical.model.DetailServiceModel
import com.valtavo.medical.model.GeneModel
import com.valtavo.medical.model.HomeModel
import com.valtavo.medical.model.ServicesModel
import com.valtavo.medical.model.SummaryModel
import com.valtavo.medical.model.TraitModel
import com.valtavo.medical.model.UserResponseModel
import com.valtavo.medical.model.VersionModel
import com.valtavo.medical.model.appv2.AddRemoveTestHistoryModel
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.ListtimeCounselingModel
import com.valtavo.medical.model.appv2.ServiceModel
import com.valtavo.medical.model.appv2.StatusModel
import com.valtavo.medical.model.appv2.SuggestionRemindDetailModel
import com.valtavo.medical.model.appv2.SuggestionRemindModel
import com.valtavo.medical.model.appv2.SuggestionSchedulesModel
import com.valtavo.medical.model.appv2.TestRequestedModel
import com.valtavo.medical.model.appv2.UserV2Model
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The backend's endpoints. Methods taking `url` first are called with absolute URLs; the others
 * are relative to the base URL. Every answer carries its result in the body's `status`.
 */
interface ApiService {

    // v1 account flow (absolute URLs)

    @FormUrlEncoded
    @POST
    fun postLogin(@Url url: String, @Field("email") email: String, @Field("password") password: String): Observable<UserV2Model>

    /**
     * type, id, accessToken and email go as form fields; postLoginSocialV2 sends the same four to
     * a fixed relative path.
     */
    @FormUrlEncoded
    @POST
    fun postLoginSocial(
        @Url url: String,
        @Field("type") type: String,
        @Field("id") id: String,
        @Field("accessToken") accessToken: String,
        @Field("email") email: String
    ): Observable<UserV2Model>

    /**
     * The id is added to the passed URL as the query parameter id, for example ?id=42 for "42".
     */
    @GET
    fun getUserInfo(@Url url: String, @Query("id") id: String): Observable<HomeV2Model>

    @GET
    fun getOTP(@Url url: String, @Query("email") email: String): Observable<StatusModel>

    /**
     * Sends the email and the code as two query parameters; getConfirmOTPV2 does the same but
     * answers with a UserV2Model.
     */
    @GET
    fun getConfirmOTP(@Url url: String, @Query("email") email: String, @Query("otp") otp: String): Observable<StatusModel>

    @FormUrlEncoded
    @POST
    fun postPassword(@Url url: String, @Field("email") email: String, @Field("password") password: String): Observable<StatusModel>

    /**
     * ids travels as one form field, so several ids must reach it already joined into one string.
     */
    @FormUrlEncoded
    @POST
    fun postRemoveTestHistory(@Url url: String, @Field("customerId") customerId: String, @Field("ids") ids: String): Observable<AddRemoveTestHistoryModel>

    /**
     * Unlike postAddTestHistoryV2, this sends no note.
     */
    @FormUrlEncoded
    @POST
    fun postAddTestHistory(
        @Url url: String,
        @Field("customerId") customerId: String,
        @Field("testRequestIdStr") testRequestIdStr: String,
        @Field("dateOfBirth") dateOfBirth: String
    ): Observable<AddRemoveTestHistoryModel>

    /**
     * The Float fields are sent as their string form, so 60f goes as "60.0".
     */
    @FormUrlEncoded
    @PUT
    fun putUpdateUser(
        @Url url: String,
        @Field("fullname") fullname: String,
        @Field("phone") phone: String,
        @Field("dateOfBirth") dateOfBirth: String,
        @Field("gender") gender: String,
        @Field("height") height: Float,
        @Field("weight") weight: Float
    ): Observable<UserV2Model>

    /**
     * The body comes back as a raw ResponseBody, not converted by Gson, so the caller reads the
     * bytes itself and must close it.
     */
    @FormUrlEncoded
    @POST
    fun postDownload(@Url url: String, @Field("testRequestIdStr") testRequestIdStr: String, @Field("cusPassword") cusPassword: String): Observable<ResponseBody?>

    /**
     * This path is relative, unlike the account calls above, so the base URL is prepended to it.
     */
    @FormUrlEncoded
    @PUT("api/v1_1/edit-profile")
    fun putEdit(
        @Field("id") id: String,
        @Field("cusName") cusName: String,
        @Field("cusAddress") cusAddress: String,
        @Field("cusPhone") cusPhone: String,
        @Field("cusEmail") cusEmail: String
    ): Observable<UserResponseModel>

    // old report flow and sale services

    @GET("api/v1_1/attention")
    fun getAttention(@Query("testRequestIdStr") testRequestIdStr: String): Observable<SummaryModel>

    @GET("api/v1_1/service-detail")
    fun getServiceDetail(@Query("serviceId") serviceId: String): Observable<DetailServiceModel>

    /**
     * The answer is a ConfirmModel; saleGroupId names what is ordered, and the customer's name,
     * phone and email go beside it as form fields.
     */
    @FormUrlEncoded
    @POST("api/v1_1/order")
    fun postOrder(
        @Field("saleGroupId") saleGroupId: String,
        @Field("cusName") cusName: String,
        @Field("cusPhone") cusPhone: String,
        @Field("cusEmail") cusEmail: String
    ): Observable<ConfirmModel>

    /**
     * The query names here are snake_case, while getDetailTrait uses groupId and cusId; each must
     * match the server's spelling.
     */
    @GET("api/v2/group-detail")
    fun getDetailGroupV2(@Query("group_id") group_id: String, @Query("customer_id") customer_id: String): Observable<DetailGroupModel>

    /**
     * group_type filters which services are listed.
     */
    @GET("api/v1_1/services")
    fun getService(@Query("group_type") group_type: String): Observable<ServicesModel>

    @GET("api/v1_1/version")
    fun getVersion(@Query("device") device: String): Observable<VersionModel>

    /**
     * This sends name, phone and birthday, while the v2 registration postRegisterV2 sends only
     * email and pass.
     */
    @FormUrlEncoded
    @POST("api/v1_1/register-user")
    fun postRegisterUser(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("phone") phone: String,
        @Field("birthday") birthday: String
    ): Observable<UserResponseModel>

    /**
     * Returns HomeModel, the same type postGetTestRequestedWesV2 returns; account and password go
     * in the query string.
     */
    @GET("api/v1_1/test-report")
    fun getHome(@Query("account") account: String, @Query("password") password: String): Observable<HomeModel>

    @GET("api/v1_1/gene-detail")
    fun getDetailGene(@Query("gene_id") gene_id: String, @Query("customer_id") customer_id: String): Observable<GeneModel>

    @GET("api/v1_1/trait-detail")
    fun getDetailTrait(@Query("groupId") groupId: String, @Query("cusId") cusId: String): Observable<TraitModel>

    // v2 account flow

    @FormUrlEncoded
    @POST("api/v2/login")
    fun postLoginV2(@Field("email") email: String, @Field("password") password: String): Observable<UserV2Model>

    /**
     * Sends the same fields as postLoginSocial, but to a path relative to the base URL.
     */
    @FormUrlEncoded
    @POST("api/v2/social-login")
    fun postLoginSocialV2(
        @Field("type") type: String,
        @Field("id") id: String,
        @Field("accessToken") accessToken: String,
        @Field("email") email: String
    ): Observable<UserV2Model>

    /**
     * The password field is named pass here, not password as in postLoginV2.
     */
    @FormUrlEncoded
    @POST("api/v2/register")
    fun postRegisterV2(@Field("email") email: String, @Field("pass") pass: String): Observable<UserV2Model>

    /**
     * email may be null, and Retrofit leaves a null query parameter out of the URL, so in that
     * case only otp is sent.
     */
    @GET("api/v2/verify-otp")
    fun getConfirmOTPV2(@Query("email") email: String?, @Query("otp") otp: String): Observable<UserV2Model>

    /**
     * Only the email is sent; getVerifyForgotPassV2 then takes the same email together with an otp
     * and the new password.
     */
    @FormUrlEncoded
    @POST("api/v2/forgot-password")
    fun postForgotPassV2(@Field("email") email: String): Observable<StatusModel>

    /**
     * The new password travels as a query parameter of this GET, next to email and otp.
     */
    @GET("api/v2/verify-forgot-password")
    fun getVerifyForgotPassV2(
        @Query("email") email: String,
        @Query("otp") otp: String,
        @Query("newPassword") newPassword: String
    ): Observable<StatusModel>

    /**
     * The current password goes as password and the replacement as newPassword.
     */
    @FormUrlEncoded
    @POST("api/v2/change-password")
    fun postChangePassV2(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("newPassword") newPassword: String
    ): Observable<StatusModel>

    /** The image part is named by its caller (`thumbnail`). */
    @Multipart
    @POST("api/v2/update-profile")
    fun postUpdateUserV2(
        @Part image: MultipartBody.Part,
        @Part("id_user") id_user: String,
        @Part("fullname") fullname: String,
        @Part("phone") phone: String,
        @Part("height") height: Float,
        @Part("weight") weight: Float,
        @Part("date_of_birth") date_of_birth: String,
        @Part("gender") gender: String,
        @Part("address") address: String,
        @Part("name_of_blood") name_of_blood: String
    ): Observable<UserV2Model>

    /**
     * Uses the same path and fields as postUpdateUserV2, but form-encoded and without the image
     * part, for updates sent without a picture.
     */
    @FormUrlEncoded
    @POST("api/v2/update-profile")
    fun postUpdateUserV2WithOutImage(
        @Field("id_user") id_user: String,
        @Field("fullname") fullname: String,
        @Field("phone") phone: String,
        @Field("height") height: Float,
        @Field("weight") weight: Float,
        @Field("date_of_birth") date_of_birth: String,
        @Field("gender") gender: String,
        @Field("address") address: String,
        @Field("name_of_blood") name_of_blood: String
    ): Observable<UserV2Model>

    // v2 home, reports and reminders

    @FormUrlEncoded
    @POST("api/v2/fcm-token")
    fun postUpdateFCMToken(
        @Field("customerId") customerId: String,
        @Field("deviceId") deviceId: String,
        @Field("token") token: String,
        @Field("email") email: String
    ): Observable<StatusModel>

    /**
     * Like postAddTestHistory, with an added note field.
     */
    @FormUrlEncoded
    @POST("api/v2/test-histories-add")
    fun postAddTestHistoryV2(
        @Field("customerId") customerId: String,
        @Field("testRequestIdStr") testRequestIdStr: String,
        @Field("dateOfBirth") dateOfBirth: String,
        @Field("note") note: String
    ): Observable<AddRemoveTestHistoryModel>

    /**
     * As in postRemoveTestHistory, ids is a single form field.
     */
    @FormUrlEncoded
    @POST("api/v2/test-histories-remove")
    fun postRemoveTestHistoryV2(@Field("customerId") customerId: String, @Field("ids") ids: String): Observable<AddRemoveTestHistoryModel>

    /**
     * Sends a new note for the entry identified by customerId and testRequestIdStr.
     */
    @FormUrlEncoded
    @POST("api/v2/test-histories-edit")
    fun postEditTestHistoryV2(
        @Field("customerId") customerId: String,
        @Field("testRequestIdStr") testRequestIdStr: String,
        @Field("note") note: String
    ): Observable<AddRemoveTestHistoryModel>

    /**
     * Takes the same four fields as postGetTestRequestedWesV2 but parses the answer as a
     * TestRequestedModel.
     */
    @FormUrlEncoded
    @POST("api/v2/test-requested")
    fun postGetTestRequestedV2(
        @Field("customerId") customerId: String,
        @Field("testRequestedId") testRequestedId: String,
        @Field("testRequestIdStr") testRequestIdStr: String,
        @Field("cusPassword") cusPassword: String
    ): Observable<TestRequestedModel>

    /**
     * The answer is a HomeModel; its HomeModel.Data.Group type is what AccountUserAdapter lists.
     */
    @FormUrlEncoded
    @POST("api/v2/test-requested-wes")
    fun postGetTestRequestedWesV2(
        @Field("customerId") customerId: String,
        @Field("testRequestedId") testRequestedId: String,
        @Field("testRequestIdStr") testRequestIdStr: String,
        @Field("cusPassword") cusPassword: String
    ): Observable<HomeModel>

    /**
     * Takes the same four identifying values as getScheduleList, plus date, all as query
     * parameters.
     */
    @GET("api/v2/remind-list")
    fun getRemindList(
        @Query("customerId") customerId: String,
        @Query("testRequestedId") testRequestedId: String,
        @Query("testRequestIdStr") testRequestIdStr: String,
        @Query("cusPassword") cusPassword: String,
        @Query("date") date: String
    ): Observable<SuggestionRemindModel>

    /**
     * Differs from getRemindList only in having no date.
     */
    @GET("api/v2/schedule-list")
    fun getScheduleList(
        @Query("customerId") customerId: String,
        @Query("testRequestedId") testRequestedId: String,
        @Query("testRequestIdStr") testRequestIdStr: String,
        @Query("cusPassword") cusPassword: String
    ): Observable<SuggestionSchedulesModel>

    /**
     * actionId picks one reminder; the Int is sent as its decimal string.
     */
    @GET("api/v2/remind-detail")
    fun getSingleRemind(
        @Query("customerId") customerId: String,
        @Query("testRequestedId") testRequestedId: String,
        @Query("testRequestIdStr") testRequestIdStr: String,
        @Query("cusPassword") cusPassword: String,
        @Query("actionId") actionId: Int
    ): Observable<SuggestionRemindDetailModel>

    /**
     * The query name is actionid in lower case, unlike actionId in getSingleRemind, and it must
     * match the server's spelling.
     */
    @GET("api/v2/notify-toggle")
    fun getNotifyOff(@Query("actionid") actionid: Int): Observable<StatusModel>

    // counselling and DNA packages

    @FormUrlEncoded
    @POST("api/v2/genetic-counseling")
    fun postGenticCounseling(
        @Field("customerId") customerId: String,
        @Field("cusRequest") cusRequest: String,
        @Field("timerStr") timerStr: String?,
        @Field("familyHistory") familyHistory: String
    ): Observable<StatusModel>

    @GET("api/v2/counseling-times")
    fun getListTimeCounseling(): Observable<ListtimeCounselingModel>

    /**
     * customerId and serviceId are sent beside the contact fields, all as form fields.
     */
    @FormUrlEncoded
    @POST("api/v2/consultation")
    fun postConsultationV2(
        @Field("phone") phone: String,
        @Field("fullname") fullname: String,
        @Field("email") email: String,
        @Field("customerId") customerId: String,
        @Field("serviceId") serviceId: String
    ): Observable<StatusModel>

    /**
     * diseaseCode and groupId filter the upgrades; getServiceV2 takes no filter and returns the
     * same ServiceModel type.
     */
    @GET("api/v2/upgrade-services")
    fun getUpgradeServiceV2(@Query("diseaseCode") diseaseCode: String, @Query("groupId") groupId: String): Observable<ServiceModel>

    @GET("api/v2/services")
    fun getServiceV2(): Observable<ServiceModel>
}
