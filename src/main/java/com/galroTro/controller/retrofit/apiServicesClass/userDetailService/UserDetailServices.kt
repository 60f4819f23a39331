/*
 * Sends the app's account and profile requests through Retrofit and turns each reply into a
 * dialog, a stored preference or a listener call. Every public method builds one request, enqueues
 * it, and handles the result in an anonymous callback. Each callback first hides the progress
 * dialog, then checks the body's code and status fields, and finally either shows an
 * AlertAppDialog message or calls back into the app. Login stores the bearer token that the later
 * authenticated calls read from PrefData, so login must succeed before those calls can send a real
 * token. The logout and other-profile listeners are held in fields and set through setters. When a
 * profile fetch fails offline, the request type and id are remembered so that a later
 * getNetworkListener(true) can send it again.
 */
package com.galroTro.controller.retrofit.apiServicesClass.userDetailService

import android.app.Activity
import android.util.Log
import com.galroTro.R
import com.galroTro.controller.interfaces.homeListeners.otherUserProfileListener.GetOtherUserProfileListener
import com.galroTro.controller.interfaces.homeListeners.setting.OnLogoutSuccessListener
import com.galroTro.controller.interfaces.homeListeners.setting.OnNotificationChangeListener
import com.galroTro.controller.interfaces.networkListener.NetworkListener
import com.galroTro.controller.interfaces.profileListener.GetProfileListener
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.galroTro.controller.retrofit.retrofitModel.deleteAccount.DeleteAccountResponse
import com.galroTro.controller.retrofit.retrofitModel.login.LoginResponse
import com.galroTro.controller.retrofit.retrofitModel.logout.LogoutResponse
import com.galroTro.controller.retrofit.retrofitModel.notification.NotificationResponse
import com.galroTro.controller.retrofit.retrofitModel.otherUserProfile.OtherUserProfileResponse
import com.galroTro.controller.retrofit.retrofitModel.password.Password
import com.galroTro.controller.retrofit.retrofitModel.requestAccount.RequestResponse
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.controller.utils.NetworkConnectionUtil
import com.galroTro.controller.utils.Utils
import com.galroTro.view.activities.drawer.setting.UpdatePasswordActivity
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.dialogs.AlertAppDialog
import java.net.UnknownHostException
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance is bound to the Activity it is given; the dialogs, preferences, string resources
 * and progress-dialog hides in every callback all use that Activity.
 */
class UserDetailServices(val mActivity: Activity) : NetworkListener {

    /**
     * Set through getOnLogout and read only when a delete-account or logout reply succeeds; while
     * it is null, those successes have no visible effect.
     */
    private var listener: OnLogoutSuccessListener? = null
    /**
     * Set through getOtherUserProfileListener and read when a profile reply arrives, so it may be
     * set any time before that reply comes back.
     */
    private var mGetOtherUserProfileListener: GetOtherUserProfileListener? = null
    /**
     * Names the request that getNetworkListener should repeat. Only the offline branch of
     * getOtherUserProfile sets it, to "otherUserProfile".
     */
    private var mApiType = ""
    /**
     * The user id of the last getOtherUserProfile call, kept so that a repeat started from
     * getNetworkListener asks for the same profile.
     */
    private var id = ""
    /**
     * Nullable, and every call goes through ?., so if ApiUtils.getApiService() gave null no request is
     * sent and no callback runs.
     */
    private var mAPIServiceInterface: ApiServiceInterface?
    private var mAlertAppDialog: AlertAppDialog?

    init {
        // Hands this object to NetworkConnectionUtil as its NetworkListener; its
        // getNetworkListener override, at the end of the class, is what repeats a failed profile
        // fetch.
        NetworkConnectionUtil.getNetworkListener(this)
        mAPIServiceInterface = ApiUtils.getApiService()
        mAlertAppDialog = AlertAppDialog(mActivity)
    }

    /**
     * Declares Exception for Java callers, which must then catch or rethrow it.
     */
    @Throws(Exception::class)
    fun getRequestAccount(
        name: String, email: String, password: String, confirmPassword: String,
        mAlphaID: String, token: String?
    ) {
        // token!! throws a NullPointerException before anything is sent if the token is null. The
        // device id from Utils and the platform string "android" go along with the form fields.
        mAPIServiceInterface?.signUpApi(
            name, email, token!!, Utils.getDeviceID(mActivity), "android", password,
            confirmPassword, mAlphaID
        )?.enqueue(object : Callback<RequestResponse> {
            // Retrofit's response.body() is null for non-2xx HTTP replies, so those replies reach
            // the else branch and show the generic error alert.
            override fun onResponse(call: Call<RequestResponse>, response: Response<RequestResponse>) {
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                val mRequestAccountData: RequestResponse? = response.body()
                // Both specific branches need code 200 and then split on status. For example, code
                // 200 with a null status, or code 500 with status true, matches neither and falls
                // to alertFailure().
                when {
                    (mRequestAccountData != null && mRequestAccountData.code == 200) && mRequestAccountData.status == true -> {
                        mAlertAppDialog?.signUpAlertDialog("Your account request has been submitted successfully.")
                    }
                    (mRequestAccountData != null && mRequestAccountData.code == 200) && mRequestAccountData.status == false -> {
                        // Only the first server message is inspected; the branches below compare
                        // it with exact English strings, so a change in server wording changes
                        // which dialog appears.
                        val errorMessage = mRequestAccountData.error?.errorMessage?.message?.get(0)
                        if (errorMessage == "The email has already been taken.") {
                            mAlertAppDialog?.alertAppDialog(
                                mActivity.getString(
                                    R.string.email_already_existed
                                )
                            )
                        } else {
                            // A reply with status false whose first message is the success
                            // sentence still gets the success sign-up dialog, the same one as the
                            // status-true branch.
                            if (errorMessage == "Your account request has been submitted successfully.") {
                                mAlertAppDialog?.signUpAlertDialog("Your account request has been submitted successfully.")
                            } else {
                                // Any other refusal shows the server's first message text as it
                                // is.
                                mAlertAppDialog?.alertAppDialog(
                                    mRequestAccountData.error?.errorMessage?.message?.get(
                                        0
                                    ).toString()
                                )
                            }
                        }
                    }
                    else -> alertFailure()
                }
            }

            override fun onFailure(call: Call<RequestResponse>, t: Throwable) {
                call.cancel()
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                // A host-lookup failure may mean the device went offline. Connectivity is checked
                // again: if still connected, the error alert is shown; otherwise the internet
                // dialog. Nothing is sent again.
                if (t is UnknownHostException) {
                    // The connectivity check runs before isConnected() is read; the result decides
                    // between the error alert and the no-internet dialog.
                    NetworkConnectionUtil.checkConnection()
                    if (NetworkConnectionUtil.isConnected()) {
                        alertFailure()
                    } else {
                        mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            false
                        ) }
                    }
                } else {
                    // Any other failure, such as a timeout or an unreadable body, shows the error
                    // alert; the user may send the request again.
                    alertFailure()
                }
            }
        })
    }

    /**
     * Unlike getRequestAccount, a null token is sent as an empty string through orEmpty() instead
     * of throwing.
     */
    fun loginApi(email: String, password: String, token: String?) {
        Log.e("hhhhhhhhhh", "loginApi: $email\nandroid\n" +
                Utils.getDeviceID(mActivity))
        mAPIServiceInterface?.loginApi(
            email, token.orEmpty(), Utils.getDeviceID(mActivity), "android", password
        )?.enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                val loginData: LoginResponse? = response.body()
                when {
                    (loginData != null && loginData.code == 200) && loginData.status == true -> {
                        // The !! throws if the reply lacks data or a token. The token saved under
                        // "key_bearer_token" is what every authenticated method in this class
                        // reads to build its "Bearer" header.
                        val mToken = loginData.data?.token!!
                        PrefData.setStringPrefs(mActivity, "key_bearer_token", mToken)
                        // If user or its id is null, toString() stores the text "null" under
                        // "my_id".
                        val myId = loginData.data.user?.id.toString()
                        PrefData.setStringPrefs(mActivity, "my_id", myId)
                        val userModel = loginData.data.user
                        if (userModel != null) {
                            // Saved under the same key that the profile-update methods later
                            // overwrite, so the cached user reflects the most recent successful
                            // update.
                            PrefData.setUserDetailModel(mActivity, "key_user_detail_model", userModel)
                        }
                        // Navigation happens only after the three preference writes.
                        CommonUtils.performIntentFinish(mActivity, HomeActivity::class.java)
                    }
                    (loginData != null && loginData.code == 200) && loginData.status == false -> {
                        val errorMessage = loginData.error?.errorMessage?.message?.get(0)
                        // Only this exact server message is swapped for the localized
                        // invalid-email string; any other refusal shows the server text itself.
                        if (errorMessage == "Wrong Username or Password") {
                            mAlertAppDialog?.alertAppDialog(
                                mActivity.getString(
                                    R.string.invalid_email
                                )
                            )
                        } else {
                            mAlertAppDialog?.alertAppDialog(
                                loginData.error?.errorMessage?.message?.get(
                                    0
                                ).toString()
                            )
                        }
                    }
                    else -> {
                        // Covers a null body, a non-200 code and a null status; the text shown is
                        // the first server error message passed through toString().
                        mAlertAppDialog?.alertAppDialog(
                            loginData?.error?.errorMessage?.message?.get(0).toString()
                        )
                    }
                }
                Log.e("", "")
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                call.cancel()
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                if (t is UnknownHostException) {
                    NetworkConnectionUtil.checkConnection()
                    if (NetworkConnectionUtil.isConnected()) {
                        alertFailure()
                    } else {
                        mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            false
                        ) }
                    }
                } else {
                    alertFailure()
                }
            }
        })
    }

    /**
     * The request carries no bearer header, so it works without a stored login.
     */
    fun getFpApi(email: String) {
        mAPIServiceInterface?.forgotPasswordApi(email)?.enqueue(object : Callback<Password> {
            override fun onResponse(call: Call<Password>, response: Response<Password>) {
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                val getFpData: Password? = response.body()
                when {
                    (getFpData != null && getFpData.code == 201) && getFpData.status == true -> {
                        mAlertAppDialog?.forgotAlertDialog(
                            mActivity.getString(
                                R.string.password_rest_link
                            ), "success"
                        )
                    }
                    (getFpData != null && getFpData.code == 422) -> {
                        mAlertAppDialog?.forgotAlertDialog(
                            mActivity.getString(R.string.password_error),
                            "emailExist"
                        )
                    }
                    else -> {
                        mAlertAppDialog?.forgotAlertDialog(
                            mActivity.getString(R.string.oops_something_went_Wrong),
                            "error"
                        )
                    }
                }
                Log.e("", "")
            }

            override fun onFailure(call: Call<Password>, t: Throwable) {
                call.cancel()
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                if (t is UnknownHostException) {
                    NetworkConnectionUtil.checkConnection()
                    if (NetworkConnectionUtil.isConnected()) {
                        alertFailure()
                    } else {
                        mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                            mActivity,
                            false,
                            false
                        ) }
                    }
                } else {
                    alertFailure()
                }
            }
        })
    }

    fun getChangePwdApi(mPwd: String, mChangePwd: String) {
        // The token comes from the value that loginApi stored.
        val bearerToken = PrefData.getStringPrefs(mActivity, "key_bearer_token")
        mAPIServiceInterface?.changePasswordApi("Bearer $bearerToken", mPwd, mChangePwd)
            ?.enqueue(object :
                Callback<Password> {
                override fun onResponse(call: Call<Password>, response: Response<Password>) {
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    val changePwdData: Password? = response.body()
                    when {
                        (changePwdData != null && changePwdData.code == 201) && changePwdData.status == true -> {
                            (mActivity as UpdatePasswordActivity).clearText()
                            mAlertAppDialog?.alertAppDialog(mActivity.getString(R.string.password_reset_successfully))
                        }
                        else -> {
                            // Any other reply, including a null body, shows the first server
                            // message converted with toString().
                            mAlertAppDialog?.alertAppDialog(
                                changePwdData?.error?.errorMessage?.message?.get(0)
                                    .toString()
                            )
                        }
                    }
                    Log.e("", "")
                }

                override fun onFailure(call: Call<Password>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    if (t is UnknownHostException) {
                        NetworkConnectionUtil.checkConnection()
                        if (NetworkConnectionUtil.isConnected()) {
                            alertFailure()
                        } else {
                            mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                                mActivity,
                                false,
                                false
                            ) }
                        }
                    } else {
                        alertFailure()
                    }
                }
            })
    }

    //delete account api
    fun deleteAccount(deleteRequest: Int) {
        // The request uses the stored bearer token; the deleteRequest argument is not read here.
        val token = PrefData.getStringPrefs(mActivity, "key_bearer_token")
        mAPIServiceInterface?.deleteAccount("Bearer $token", 1.toString())
            ?.enqueue(object : Callback<DeleteAccountResponse> {
                override fun onResponse(
                    call: Call<DeleteAccountResponse>,
                    response: Response<DeleteAccountResponse>
                ) {
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    val deleteAccountResponse: DeleteAccountResponse? = response.body()
                    when {
                        // status is read directly as a non-null Boolean here. A reply with status
                        // true but a code other than 200, or a null body, matches no branch, so
                        // only the progress dialog is hidden.
                        deleteAccountResponse != null && deleteAccountResponse.code == 200 && deleteAccountResponse.status -> {
                            // Success is reported through the same listener and method as logout,
                            // so the caller handles both the same way.
                            listener?.getOnLogout()
                        }
                        deleteAccountResponse != null && !deleteAccountResponse.status -> {
                            mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                        }
                    }
                }

                override fun onFailure(call: Call<DeleteAccountResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    if (t is UnknownHostException) {
                        NetworkConnectionUtil.checkConnection()
                        if (NetworkConnectionUtil.isConnected()) {
                            alertFailure()
                        } else {
                            mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                                mActivity,
                                false,
                                false
                            ) }
                        }
                    } else {
                        alertFailure()
                    }
                }
            })
    }

    //logout api
    fun getLogoutApi(deviceToken: String) {
        val token = PrefData.getStringPrefs(mActivity, "key_bearer_token")
        // token!! throws before the request if no token is stored. The device token, device id and
        // "android" go along with it.
        mAPIServiceInterface?.logoutApi(
            "Bearer ${token!!}", deviceToken, Utils.getDeviceID(
                mActivity
            ), "android"
        )
            ?.enqueue(object : Callback<LogoutResponse> {
                override fun onResponse(
                    call: Call<LogoutResponse>,
                    response: Response<LogoutResponse>
                ) {
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    val logoutData: LogoutResponse? = response.body()
                    // Example: code 200 with status true calls the listener; code 500 with status
                    // true matches neither branch, so nothing beyond hiding the progress dialog
                    // happens.
                    val hasSuccessCode = logoutData != null && logoutData.code == 200
                    when {
                        // The ?. is still needed because the null check inside hasSuccessCode does
                        // not smart-cast logoutData in this branch.
                        hasSuccessCode && logoutData?.status == true -> {
                            listener?.getOnLogout()
                        }
                        // A false status shows the alert whatever the code is; a null body shows
                        // nothing.
                        logoutData?.status == false -> {
                            mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                        }
                    }
                }

                override fun onFailure(call: Call<LogoutResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    if (t is UnknownHostException) {
                        NetworkConnectionUtil.checkConnection()
                        if (NetworkConnectionUtil.isConnected()) {
                            alertFailure()
                        } else {
                            mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                                mActivity,
                                false,
                                false
                            ) }
                        }
                    } else {
                        alertFailure()
                    }
                }
            })
    }

    //notification on/off api
    fun getNotificationApi(listener: OnNotificationChangeListener) {
        // token!! is applied to this value below, so the call throws if no login token is stored.
        val token = PrefData.getStringPrefs(mActivity, "key_bearer_token")
        // The request carries only the bearer token. The listener is passed per call rather than
        // stored.
        mAPIServiceInterface?.notificationOnOffApi("Bearer ${token!!}")
            ?.enqueue(object : Callback<NotificationResponse> {
                override fun onResponse(
                    call: Call<NotificationResponse>,
                    response: Response<NotificationResponse>
                ) {
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    val notificationResponse: NotificationResponse? = response.body()
                    val hasSuccessCode = notificationResponse != null && notificationResponse.code == 200
                    when {
                        // The ?. is needed because the null check held in hasSuccessCode does
                        // not smart-cast notificationResponse.
                        hasSuccessCode && notificationResponse?.status == true -> {
                            // The listener receives no data from the reply, only the signal that
                            // the server accepted the change.
                            listener.getOnNotificationChangeListener()
                        }
                        // A reply with status false shows the fixed retry alert; a null body or a
                        // null status matches no branch.
                        notificationResponse?.status == false -> {
                            mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                        }
                    }
                }

                override fun onFailure(call: Call<NotificationResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    if (t is UnknownHostException) {
                        NetworkConnectionUtil.checkConnection()
                        if (NetworkConnectionUtil.isConnected()) {
                            alertFailure()
                        } else {
                            mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                                mActivity,
                                false,
                                false
                            ) }
                        }
                    } else {
                        alertFailure()
                    }
                }
            })
    }

    // without image
    fun getUpdateProfileWithoutImageApi(
        name: RequestBody,
        dob: RequestBody,
        alphaID: RequestBody,
        mobile: RequestBody,
        address: RequestBody,
        city: RequestBody,
        state: RequestBody,
        zip_code: RequestBody,
        listener: GetProfileListener,
        website: RequestBody,
        description: RequestBody,
        job_title: RequestBody,
        university_college_attended: RequestBody,
        place_of_employment: RequestBody,
        LinkedIn: RequestBody,
        Facebook: RequestBody,
        Twitter: RequestBody,
        Instagram: RequestBody,
        TikTok: RequestBody
    ) {
        // As with logout, token!! below throws if no login token is stored. Every field arrives
        // already wrapped as a RequestBody, so this method does no encoding.
        val token = PrefData.getStringPrefs(mActivity, "key_bearer_token")
        mAPIServiceInterface?.getUpdateProfileWithoutImage(
            "Bearer ${token!!}", name, dob, alphaID, mobile, address, city, state, zip_code, website,
            description, job_title, university_college_attended, place_of_employment, LinkedIn, Facebook,
            Twitter, Instagram, TikTok
        )
                ?.enqueue(object : Callback<LoginResponse> {
                    override fun onResponse(
                        call: Call<LoginResponse>,
                        response: Response<LoginResponse>
                    ) {
                        mActivity.runOnUiThread { Utils.hideProgressDialog() }
                        val mProfileWithoutImage: LoginResponse? = response.body()
                        // Profile updates count as successful only with code 201.
                        val hasSuccessCode = mProfileWithoutImage != null && mProfileWithoutImage.code == 201
                        when {
                            hasSuccessCode && mProfileWithoutImage?.status == true -> {
                                // user!! throws if a successful reply carries no user; the profile
                                // model in PrefData is then left as it was.
                                val userModel = mProfileWithoutImage.data?.user!!
                                // Replaces the model that loginApi saved, so other screens reading
                                // "key_user_detail_model" see the edited profile.
                                PrefData.setUserDetailModel(mActivity,"key_user_detail_model", userModel)
                                // The listener is told "success" only after the new model has been
                                // stored.
                                listener.getProfileListener("success")
                            }
                            // A status-false reply shows the fixed retry alert; a null body or
                            // another code with status true shows nothing.
                            mProfileWithoutImage?.status == false -> {
                                mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                            }
                        }
                    }

                    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                        call.cancel()
                        mActivity.runOnUiThread { Utils.hideProgressDialog() }
                        if (t is UnknownHostException) {
                            NetworkConnectionUtil.checkConnection()
                            if (NetworkConnectionUtil.isConnected()) {
                                alertFailure()
                            } else {
                                mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                                    mActivity,
                                    false,
                                    false
                                ) }
                            }
                        } else {
                            alertFailure()
                        }
                    }
                })
    }

    // with image
    fun getUpdateProfileApi(
        image: MultipartBody.Part, name: RequestBody, dob: RequestBody,
        alphaID: RequestBody,
        mobile: RequestBody,
        address: RequestBody,
        city: RequestBody,
        state: RequestBody,
        zip_code: RequestBody,
        listener: GetProfileListener,
        website: RequestBody,
        description: RequestBody,
        job_title: RequestBody,
        university_college_attended: RequestBody,
        place_of_employment: RequestBody,
        LinkedIn: RequestBody,
        Facebook: RequestBody,
        Twitter: RequestBody,
        Instagram: RequestBody,
        TikTok: RequestBody
    ) {
        // Same flow as getUpdateProfileWithoutImageApi; the only difference is the image multipart
        // part sent first.
        val token = PrefData.getStringPrefs(mActivity, "key_bearer_token")
        mAPIServiceInterface?.getUpdateProfile("Bearer ${token!!}", image, name, dob, alphaID, mobile, address, city
                , state, zip_code, website, description, job_title, university_college_attended, place_of_employment, LinkedIn, Facebook, Twitter, Instagram, TikTok)
                ?.enqueue(object : Callback<LoginResponse> {
                    override fun onResponse(
                        call: Call<LoginResponse>,
                        response: Response<LoginResponse>
                    ) {
                        mActivity.runOnUiThread { Utils.hideProgressDialog() }
                        val mProfileWithImage: LoginResponse? = response.body()
                        val hasSuccessCode = mProfileWithImage != null && mProfileWithImage.code == 201
                        when {
                            hasSuccessCode && mProfileWithImage?.status == true -> {
                                // As in the method above, a success without a user throws and the
                                // stored model is not replaced.
                                val userModel = mProfileWithImage.data?.user!!
                                PrefData.setUserDetailModel(mActivity,"key_user_detail_model", userModel)
                                listener.getProfileListener("success")
                            }
                            mProfileWithImage?.status == false -> {
                                mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                            }
                        }
                    }

                    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                        call.cancel()
                        mActivity.runOnUiThread { Utils.hideProgressDialog() }
                        if (t is UnknownHostException) {
                            NetworkConnectionUtil.checkConnection()
                            if (NetworkConnectionUtil.isConnected()) {
                                alertFailure()
                            } else {
                                mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                                    mActivity,
                                    false,
                                    false
                                ) }
                            }
                        } else {
                            alertFailure()
                        }
                    }
                })
    }

    fun getOtherUserProfile(id: String) {
        // Stored before the request so that a repeat from getNetworkListener can reuse it.
        this.id = id
        // Unlike the other authenticated methods, a default is supplied here instead of using !!.
        val token = PrefData.getStringPrefs(mActivity, "key_bearer_token", "")
        mAPIServiceInterface?.getOtherUserProfile("Bearer $token", id)
            ?.enqueue(object : Callback<OtherUserProfileResponse> {
                override fun onResponse(
                    call: Call<OtherUserProfileResponse>,
                    response: Response<OtherUserProfileResponse>
                ) {
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    val otherUserProfile: OtherUserProfileResponse? = response.body()
                    // The listener gets the data only when code is 200 and status is true; other
                    // replies show the error alert.
                    if (otherUserProfile != null && otherUserProfile.code == 200 && otherUserProfile.status == true) {
                        // If no listener has been set, the profile data is dropped without a
                        // message.
                        mGetOtherUserProfileListener?.getOtherUserProfileListener(otherUserProfile.data)
                    } else {
                        alertFailure()
                    }
                }

                override fun onFailure(call: Call<OtherUserProfileResponse>, t: Throwable) {
                    call.cancel()
                    mActivity.runOnUiThread { Utils.hideProgressDialog() }
                    if (t is UnknownHostException) {
                        NetworkConnectionUtil.checkConnection()
                        if (NetworkConnectionUtil.isConnected()) {
                            alertFailure()
                        } else {
                            // Set before the dialog is shown so that a later
                            // getNetworkListener(true) finds it and repeats this fetch.
                            mApiType = "otherUserProfile"
                            // This is the only place that passes true as the last argument of
                            // showInternetDialog; all other methods pass false.
                            mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(
                                mActivity,
                                false,
                                true
                            ) }
                        }
                    } else {
                        alertFailure()
                    }
                }
            })
    }

    /**
     * A request that failed or was refused: the error alert, after which the user may try again.
     */
    private fun alertFailure() {
        // Every path that calls this shows the same localized text, whatever went wrong.
        mAlertAppDialog?.alertAppDialog(mActivity.getString(R.string.oops_something_went_Wrong))
    }

    /**
     * Replaces any earlier listener; passing null stops delete-account and logout successes from
     * being reported.
     */
    fun getOnLogout(listener: OnLogoutSuccessListener?) {
        this.listener = listener
    }

    /**
     * Replaces any earlier listener; the value is read when the reply arrives, not when the
     * request starts.
     */
    fun getOtherUserProfileListener(mGetOtherUserProfileListener: GetOtherUserProfileListener?) {
        this.mGetOtherUserProfileListener = mGetOtherUserProfileListener
    }

    /**
     * NetworkConnectionUtil calls this. Only a true flag together with a recorded
     * "otherUserProfile" type leads to a new request, using the id stored in the field; any other
     * mApiType value does nothing.
     */
    override fun getNetworkListener(isEventClick: Boolean) {
        if (isEventClick) {
            when (mApiType) {
                "otherUserProfile" -> {
                    getOtherUserProfile(id)
                }
            }
        }
    }
}
