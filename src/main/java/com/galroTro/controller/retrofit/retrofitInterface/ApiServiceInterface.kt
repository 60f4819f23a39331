/*
 * Declares the HTTP calls the app makes for sign-in and registration, profile, documents, events,
 * messages, news, donations, chat, notifications, guest access and advertisements. Retrofit turns
 * each method into a request against the base URL of whichever Retrofit instance builds the
 * implementation, and the converter of that instance parses the response into the method's model.
 * Most calls send form-encoded fields and pass an Authorization header string through unchanged.
 * Registration, password reset, contact, VIP partners, owner configuration, guest and
 * advertisement calls send no such header. The two profile updates and the chat media upload send
 * multipart bodies instead.
 */
package com.galroTro.controller.retrofit.retrofitInterface

import com.ralrilia.controller.retrofit.retrofitModel.homeScreen.newHomeResponse.NewHomeResponse
import com.galroTro.controller.retrofit.retrofitModel.advertisement.AdvertisementResponse
import com.galroTro.controller.retrofit.retrofitModel.advertisementVisitors.AdvertisementVisitorsResponse
import com.galroTro.controller.retrofit.retrofitModel.categories.CategoriesResponse
import com.galroTro.controller.retrofit.retrofitModel.chat.groupChat.chat.GroupChatResponse
import com.galroTro.controller.retrofit.retrofitModel.chat.groupChat.galllery.AttachmentsResponse
import com.galroTro.controller.retrofit.retrofitModel.chat.groupChat.replies.RepliesResponse
import com.galroTro.controller.retrofit.retrofitModel.chat.oneToOneChat.RecentChatResponse
import com.galroTro.controller.retrofit.retrofitModel.chat.oneToOneChat.markRead.MarkReadResponse
import com.galroTro.controller.retrofit.retrofitModel.chat.oneToOneChat.oneToOneChat.OneToOneResponse
import com.galroTro.controller.retrofit.retrofitModel.chat.uploadMedia.UploadMediaResponse
import com.galroTro.controller.retrofit.retrofitModel.configuration.ConfigurationResponse
import com.galroTro.controller.retrofit.retrofitModel.configuration.ownerConfiguration.OwnerConfigurationResponse
import com.galroTro.controller.retrofit.retrofitModel.deleteAccount.DeleteAccountResponse
import com.galroTro.controller.retrofit.retrofitModel.directory.DirectoryResponse
import com.galroTro.controller.retrofit.retrofitModel.documents.DocumentListResponse
import com.galroTro.controller.retrofit.retrofitModel.documents.documentById.DocumentIdResponse
import com.galroTro.controller.retrofit.retrofitModel.eventAttended.EventAttendedResponse
import com.galroTro.controller.retrofit.retrofitModel.events.event.EventListResponse
import com.galroTro.controller.retrofit.retrofitModel.events.eventAttend.EventAttendResponse
import com.galroTro.controller.retrofit.retrofitModel.events.eventAttendiesList.EventAttendiesListResponse
import com.galroTro.controller.retrofit.retrofitModel.events.eventDetail.EventDetailResponse
import com.galroTro.controller.retrofit.retrofitModel.guest.GuestResponse
import com.galroTro.controller.retrofit.retrofitModel.guest.contactUs.ContactUsResponse
import com.galroTro.controller.retrofit.retrofitModel.guest.guestToken.GuestTokenResponse
import com.galroTro.controller.retrofit.retrofitModel.homeScreen.alphaLink.AlphaLinkResponse
import com.galroTro.controller.retrofit.retrofitModel.homeScreen.homeResponse.HomeResponse
import com.galroTro.controller.retrofit.retrofitModel.login.LoginResponse
import com.galroTro.controller.retrofit.retrofitModel.logout.LogoutResponse
import com.galroTro.controller.retrofit.retrofitModel.messageAlert.messageDetail.MessageDetailResponse
import com.galroTro.controller.retrofit.retrofitModel.messageAlert.messageList.MessageListResponse
import com.galroTro.controller.retrofit.retrofitModel.newsTicker.NewsTickerResponse
import com.galroTro.controller.retrofit.retrofitModel.newsTicker.newsTickerDetail.NewsDetailResponse
import com.galroTro.controller.retrofit.retrofitModel.notification.NotificationResponse
import com.galroTro.controller.retrofit.retrofitModel.otherUserProfile.OtherUserProfileResponse
import com.galroTro.controller.retrofit.retrofitModel.password.Password
import com.galroTro.controller.retrofit.retrofitModel.payment.donation.DonationResponse
import com.galroTro.controller.retrofit.retrofitModel.payment.donationList.PaymentResponse
import com.galroTro.controller.retrofit.retrofitModel.payment.donationNew.DonationNewResponse
import com.galroTro.controller.retrofit.retrofitModel.requestAccount.RequestResponse
import com.galroTro.controller.retrofit.retrofitModel.socialLinks.SocialLinksResponse
import com.galroTro.controller.retrofit.retrofitModel.vipPartnerNewResponse.VipPartnerNewResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit builds the implementation when it is asked to create this interface, and reads each
 * method's annotations on first use. Every method returns a Call that has not run yet, so nothing
 * goes over the network until the caller runs it with execute() or enqueue(). A Call can run only
 * once, so a retry needs clone().
 */
interface ApiServiceInterface {

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("login")
    fun loginApi( @Field("email") email: String?,
                  @Field("device_token") deviceToken: String?,
                  @Field("device_id") deviceID: String?,
                  @Field("device_type") deviceType: String?,
                  @Field("password") password: String?
                ):Call<LoginResponse>

    /**
     * The name parameter is non-null, so it is written into every registration body. Each of the
     * other fields is dropped when null, including c_password and alpha_id. The result is parsed
     * as RequestResponse, not LoginResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("register")
    fun signUpApi(  @Field("name") name: String,
                    @Field("email") email: String?,
                    @Field("device_token") deviceToken: String?,
                    @Field("device_id") deviceID: String?,
                    @Field("device_type") deviceType: String?,
                    @Field("password") password: String?,
                    @Field("c_password") confirm_pwd: String?,
                    @Field("alpha_id") alpha_id: String?
    ):Call<RequestResponse>

    /**
     * The token goes into the Authorization header exactly as given, so it must already hold any
     * scheme prefix the server expects. Either password field is dropped from the body when it is
     * null.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("user/update/password")
    fun changePasswordApi( @Header("Authorization") token: String,
                           @Field("password") password: String?,
                           @Field("password_confirmation") confirm_pwd: String?
                  ): Call<Password>

    /**
     * Sends a single delete_request field with the caller's token, and leaves that field out when
     * its value is null.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("delete_request")
    fun deleteAccount( @Header("Authorization") token: String,
                       @Field("delete_request") delete_request: String?
    ): Call<DeleteAccountResponse>

    /**
     * The call carries no Authorization header, so it works before sign-in. It shares the Password
     * response model with changePasswordApi.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("forget-password")
    fun forgotPasswordApi(@Field("email") email: String?
                ):Call<Password>

    /**
     * Unauthenticated contact form. The same four nullable fields are each left out when null, and
     * the response is parsed as ContactUsResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("contact/store")
    fun getContactUs( @Field("name") name: String?,
                      @Field("email") email: String?,
                      @Field("phone") phone: String?,
                      @Field("message") message: String?,
                ): Call<ContactUsResponse>

    /**
     * Sends the same fields and returns the same response model as getContactUs, but posts to
     * user-contact/store. The two paths are not interchangeable, so callers pick the method by the
     * path they need.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("user-contact/store")
    fun getContactUsForHome( @Field("name") name: String?,
                             @Field("email") email: String?,
                             @Field("phone") phone: String?,
                             @Field("message") message: String?,
    ): Call<ContactUsResponse>

    /**
     * This GET carries no body and fetches user/get with the caller's token. getHomeApi requests
     * the same path, and the only difference is that this call parses the JSON into
     * NewHomeResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("user/get")
    fun getNewHomeApi( @Header("Authorization") token: String,
                    ): Call<NewHomeResponse>


    /**
     * Makes the same request as getNewHomeApi, but parses the result into HomeResponse, so any
     * field missing from that model is lost.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("user/get")
    fun getHomeApi( @Header("Authorization") token: String
    ): Call<HomeResponse>

    /**
     * Posts an optional search term with the token. A null search leaves the field out of the
     * body.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("get_vip_categories")
    fun categoriesApi(
        @Header("Authorization") token: String,
        @Field("search") search: String?
    ): Call<CategoriesResponse>

    /**
     * Retrofit writes the Int through its string form, so 7 becomes vip_category_id=7. The request
     * has no Authorization header.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("get_vip_partners")
    fun getVipPartnersApi(@Field("vip_category_id") vip_category_id: Int):Call<VipPartnerNewResponse>

    /**
     * Fetches a single document by its id. A null docId leaves the id field out of the body.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("document")
    fun getDocumentByIDApi(@Header("Authorization") token: String,
                           @Field("id") docId: String?
    ):Call<DocumentIdResponse>


    /**
     * The last argument is sent as category_id. It is non-null, so the field is always present.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("documents")
    fun getDocumentApi(@Header("Authorization") token: String,
                       @Field("limit") limit: String,
                       @Field("page") page: String,
                       @Field("search") search: String,
                       @Field("category_id") categoryId: String
    ):Call<DocumentListResponse>

    /**
     * Uses the same paging fields as getDocumentApi but has no category_id, and posts to
     * document/categories. Both calls parse into DocumentListResponse, so callers read either
     * result with the same model.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("document/categories")
    fun getDocumentListApi(@Header("Authorization") token: String,
                           @Field("limit") limit: String,
                           @Field("page") page: String,
                           @Field("search") search: String
    ):Call<DocumentListResponse>

    /**
     * Paged directory listing. All three string fields are non-null, so each one appears in every
     * request.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("getDirectories")
    fun getDirectoriesApi(@Header("Authorization") token: String,
                          @Field("limit") limit: String,
                          @Field("page") page: String,
                          @Field("search") search: String
    ):Call<DirectoryResponse>

    /**
     * Takes order_by before the three paging fields. Because all four are plain Strings, a caller
     * that swaps positions sends the wrong values without any compile error.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("events")
    fun getEvents(@Header("Authorization") token: String,
                  @Field("order_by") orderBy: String,
                  @Field("limit") limit: String,
                  @Field("page") page: String,
                  @Field("search") search: String
    ):Call<EventListResponse>

    /**
     * Authenticated GET with no body. getOwnerConfigurationApi requests the same configuration
     * path without a token and parses the result into a different model.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("configuration")
    fun getConfigurationApi(@Header("Authorization") token: String
    ):Call<ConfigurationResponse>

    /**
     * Posts a single event id and returns that event's details.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("event")
    fun getEventDetail(@Header("Authorization") token: String,
                       @Field("id") id: String
    ):Call<EventDetailResponse>

    /**
     * The Kotlin parameter is named id, but it is sent under the form key event_id.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("event/attend")
    fun getEventAttend(@Header("Authorization") token: String,
                       @Field("event_id") id: String
    ):Call<EventAttendResponse>

    /**
     * Also sends its id argument as event_id, and returns the list of attendees for that event.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("event/attendies")
    fun getEventAttendiesList(@Header("Authorization") token: String,
                              @Field("event_id") id: String
    ):Call<EventAttendiesListResponse>

    /**
     * Paged message list that needs the token. getGuestMessageListApi sends the same fields
     * without a token and parses into the same MessageListResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("message/list")
    fun getMessageListApi(@Header("Authorization") token: String,
                          @Field("limit") limit: String,
                          @Field("page") page: String,
                          @Field("search") search: String
    ):Call<MessageListResponse>

    /**
     * Authenticated message detail by id. getGuestMessageDetailApi is the token-free counterpart
     * and returns the same MessageDetailResponse model.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("message")
    fun getMessageDetailApi(@Header("Authorization") token: String,
                            @Field("id") id: String
    ):Call<MessageDetailResponse>

    /**
     * Paged news list, taking the same limit, page and search arguments in that order as the
     * document and message lists.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("news/list")
    fun getNewsTickerListApi(@Header("Authorization") token: String,
                             @Field("limit") limit: String,
                             @Field("page") page: String,
                             @Field("search") search: String
    ):Call<NewsTickerResponse>

    /**
     * Posts a nonce together with an id to charge-donation. Both are non-null, so both are always
     * in the body.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("charge-donation")
    fun getDonationApi(@Header("Authorization") token: String,
                       @Field("nonce") nonce: String,
                       @Field("id") id: String
    ):Call<DonationResponse>

    /**
     * The argument order here is limit, search, page, not the limit, page, search order used by
     * most lists. A positional call must follow this order, or the search text ends up in page.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("donations")
    fun getDonationListApi(@Header("Authorization") token: String,
                           @Field("limit") limit: String,
                           @Field("search") search: String,
                            @Field("page") page: String
    ):Call<PaymentResponse>
    /**
     * Uses the same argument order and form keys as getDonationListApi, but posts to
     * donation-links and parses into DonationNewResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("donation-links")
    fun getDonationNewListApi(@Header("Authorization") token: String,
                           @Field("limit") limit: String,
                           @Field("search") search: String,
                           @Field("page") page: String
    ):Call<DonationNewResponse>

    /**
     * A null id leaves user_id out of the body entirely, so the request then carries only the
     * token.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("event/attended")
    fun getIsEventAttended(@Header("Authorization") token: String, @Field("user_id") id: String?): Call<EventAttendedResponse>

    /**
     * Paged list under getAlphaLinks, with the same three form fields as the other lists.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("getAlphaLinks")
    fun getAlphaApi( @Header("Authorization") token: String,
                     @Field("limit") limit: String,
                     @Field("page") page: String,
                     @Field("search") search: String
    ):Call<AlphaLinkResponse>

    /**
     * Plain authenticated GET with no query or body. The trailing comma after the token parameter
     * does not change the request.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("social")
    fun getSocialLinkApi(@Header("Authorization") token: String,): Call<SocialLinksResponse>

    /**
     * Multipart update with a photo. The image part has no name in its annotation, so the
     * MultipartBody.Part the caller builds must carry its own form-data name. The image is
     * non-null and is sent every time. Retrofit skips any nullable RequestBody part passed as
     * null, so only the profile fields supplied are sent.
     */
    @Multipart
    @POST("user/update")
    fun getUpdateProfile(@Header("Authorization") token: String,
                         @Part image: MultipartBody.Part,
                         @Part("name") name: RequestBody?,
                         @Part("dob") dob: RequestBody?,
                         @Part("alpha_id") alphaID: RequestBody?,
                         @Part("mobile") mobile: RequestBody?,
                         @Part("address") address: RequestBody?,
                         @Part("city") city: RequestBody?,
                         @Part("state") state: RequestBody?,
                         @Part("zip_code") zip_code: RequestBody?,
                         @Part("website") website: RequestBody?,
                         @Part("description") description: RequestBody?,
                         @Part("job_title") job_title: RequestBody?,
                         @Part("university_college_attended") university_college_attended: RequestBody?,
                         @Part("place_of_employment") place_of_employment: RequestBody?,
                         @Part("LinkedIn") linkedIn: RequestBody?,
                         @Part("Facebook") facebook: RequestBody?,
                         @Part("Twitter") twitter: RequestBody?,
                         @Part("Instagram") instagram: RequestBody?,
                         @Part("TikTok") tikTok: RequestBody?
    ):Call<LoginResponse>

    /**
     * Takes the same named parts in the same order as getUpdateProfile, minus the image, and posts
     * to the same user/update path. Callers choose this method when no new photo is being
     * uploaded.
     */
    @Multipart
    @POST("user/update")
    fun getUpdateProfileWithoutImage(@Header("Authorization") token: String,
                                     @Part("name") name: RequestBody?,
                                     @Part("dob") dob: RequestBody?,
                                     @Part("alpha_id") alphaID: RequestBody?,
                                     @Part("mobile") mobile: RequestBody?,
                                     @Part("address") address: RequestBody?,
                                     @Part("city") city: RequestBody?,
                                     @Part("state") state: RequestBody?,
                                     @Part("zip_code") zip_code: RequestBody?,
                                     @Part("website") website: RequestBody?,
                                     @Part("description") description: RequestBody?,
                                     @Part("job_title") job_title: RequestBody?,
                                     @Part("university_college_attended") university_college_attended: RequestBody?,
                                     @Part("place_of_employment") place_of_employment: RequestBody?,
                                     @Part("LinkedIn") linkedIn: RequestBody?,
                                     @Part("Facebook") facebook: RequestBody?,
                                     @Part("Twitter") twitter: RequestBody?,
                                     @Part("Instagram") instagram: RequestBody?,
                                     @Part("TikTok") tikTok: RequestBody?

    ):Call<LoginResponse>

    /**
     * Sends the device fields along with the token, and leaves each one out when it is null.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("logout")
    fun logoutApi(@Header("Authorization") token: String,
                  @Field("device_token") deviceToken: String?,
                  @Field("device_id") deviceID: String?,
                  @Field("device_type") deviceType: String?
    ):Call<LogoutResponse>

    /**
     * Posts to user/get, the same path the home calls fetch with GET. Here the optional user_id
     * selects another user's profile, and a null id leaves the field out.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("user/get")
    fun getOtherUserProfile(@Header("Authorization") token: String,
                            @Field("user_id") userId: String?):Call<OtherUserProfileResponse>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("user/chat/reply")
    fun getReplyChatList(@Header("Authorization") token: String,
                         @Field("type") type: String,
                         @Field("id") id: String,
                         @Field("limit") limit: String,
                         @Field("page") page: String
    ):Call<RepliesResponse>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET ("notify/group ")
    /**
     * Neither notification toggle sends any parameter besides the token, and both parse into
     * NotificationResponse.
     */
    fun groupNotificationOnOffApi(@Header("Authorization") token: String): Call<NotificationResponse>

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET ("notify")
    /**
     * Requests notify with only the token. It differs from groupNotificationOnOffApi only in the
     * path it requests.
     */
    fun notificationOnOffApi(@Header("Authorization") token: String): Call<NotificationResponse>

    /**
     * Shares the user/chat path with getGalleryAttachments. This call adds limit and page and
     * parses into GroupChatResponse, while that one sends only type and parses into
     * AttachmentsResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("user/chat")
    fun getGroupChatList(@Header("Authorization") token: String,
                         @Field("type") type: String,
                         @Field("limit") limit: String,
                         @Field("page") page: String
    ):Call<GroupChatResponse>

    /**
     * Paged list of recent one-to-one conversations, with only limit and page besides the token.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("user/chat/receiver/reply/list")
    fun getRecentChatList(@Header("Authorization") token: String,
                          @Field("limit") limit: String,
                          @Field("page") page: String
    ):Call<RecentChatResponse>

    /**
     * Paged messages in one conversation, selected by receiver_id. The sibling
     * user/chat/receiver/reply/list path returns the conversation list instead.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("user/chat/receiver/reply")
    fun getOneToOneChatApi(@Header("Authorization") token: String,
                              @Field("limit") limit: String,
                              @Field("page") page: String,
                              @Field("receiver_id") receiverId: String
    ):Call<OneToOneResponse>

    /**
     * Multipart upload of one non-null part. As in getUpdateProfile, its form-data name comes from
     * the MultipartBody.Part itself.
     */
    @Multipart
    @POST("user/chat/upload-media")
    fun uploadChatMediaApi( @Header("Authorization") token: String,
                         @Part image: MultipartBody.Part
    ):Call<UploadMediaResponse>

    /**
     * Sends only the type field to user/chat, so what comes back depends on the type value the
     * caller passes.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("user/chat")
    fun getGalleryAttachments(@Header("Authorization") token: String,
                              @Field("type") type: String
    ):Call<AttachmentsResponse>

    /**
     * Posts receiver_id to the read endpoint for that conversation and returns MarkReadResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("user/chat/reply/read")
    fun getReadChat(@Header("Authorization") token: String,
                    @Field("receiver_id") receiverId: String
    ):Call<MarkReadResponse>

    /**
     * All three ids are non-null Strings, so each is written to the body as given along with the
     * token.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("advertisement-visitors/add")
    fun advertisementvisitorsApi(@Header("Authorization") token: String,
                                 @Field("app_id") app_id: String,
                                 @Field("user_id") user_id: String,
                                 @Field("app_advertisers_id") app_advertisers_id: String
    ): Call<AdvertisementVisitorsResponse>

    /**
     * Authenticated news detail by id, the detail counterpart to getNewsTickerListApi.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("news")
    fun getNewsDetail(@Header("Authorization") token: String,
                      @Field("id") id: String
    ):Call<NewsDetailResponse>

    /**
     * Sends no parameters and no Authorization header. It requests the same configuration path as
     * getConfigurationApi but parses into OwnerConfigurationResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("configuration")
    fun getOwnerConfigurationApi( ):Call<OwnerConfigurationResponse>

    /**
     * device_type and device_token are each omitted when null. device_id is non-null and always
     * sent.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("register-guest")
    fun getGuestTokenApi(@Field("device_type") deviceType: String?,
                         @Field("device_token") deviceToken: String?,
                         @Field("device_id") deviceID: String
                         ):Call<GuestTokenResponse>

    /**
     * Guest listing without a token. Like the donation lists, its order is limit, search, page.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("guest-users/list")
    fun getGuestFeaturesApi(
        @Field("limit") limit: String,
        @Field("search") search: String,
        @Field("page") page: String
    ): Call<GuestResponse>

    /**
     * Token-free message list in limit, page, search order.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("guest-message/list")
    fun getGuestMessageListApi(@Field("limit") limit: String,
                               @Field("page") page: String,
                               @Field("search") search: String

    ):Call<MessageListResponse>

    /**
     * Token-free message detail by id.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("guest-message")
    fun getGuestMessageDetailApi(
                            @Field("id") id: String
    ):Call<MessageDetailResponse>

    /**
     * Sends a single key field to adds without a token, and returns AdvertisementResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("adds")
    fun getAdvertisementApi(
        @Field("key") key: String
    ):Call<AdvertisementResponse>

}
