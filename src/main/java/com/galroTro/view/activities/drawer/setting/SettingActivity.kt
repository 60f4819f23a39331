/*
 * Runs the settings screen. It shows the stored user's name and picture, sets the two notification
 * switches from stored flags, and routes taps to other screens or to confirm dialogs. Changing the
 * personal switch calls a notification service, and success there triggers a home API refresh.
 * That refresh writes the user model to preferences and reloads it into `user`. Changing the group
 * switch sends a Retrofit request directly. Logout uses the FCM token fetched in onCreate, and a
 * successful logout clears preferences and opens login.
 */
package com.galroTro.view.activities.drawer.setting

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.galroTro.R
import com.galroTro.controller.enumClasses.WebViewEnum
import com.galroTro.controller.interfaces.homeListeners.HomeListener
import com.galroTro.controller.interfaces.homeListeners.setting.OnGroupNotificationChangeListener
import com.galroTro.controller.interfaces.homeListeners.setting.OnLogoutSuccessListener
import com.galroTro.controller.interfaces.homeListeners.setting.OnNotificationChangeListener
import com.galroTro.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.galroTro.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiClient
import com.galroTro.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.galroTro.controller.retrofit.retrofitModel.login.User
import com.galroTro.controller.retrofit.retrofitModel.notification.NotificationResponse
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.controller.utils.NetworkConnectionUtil
import com.galroTro.controller.utils.Utils
import com.galroTro.view.activities.commonWebViewActivity.CommonViewActivity
import com.galroTro.view.activities.home.documents.profile.ProfileActivity
import com.galroTro.view.activities.userDetail.LoginActivity
import com.galroTro.view.dialogs.AlertAppDialog
import com.galroTro.view.widgets.SwitchButton
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import de.hdodenhof.circleimageview.CircleImageView

import java.net.UnknownHostException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click handler and as the callback target for the user-detail and home services,
 * which it registers with in onCreate.
 */
class SettingActivity : AppCompatActivity(), View.OnClickListener, OnLogoutSuccessListener,
    OnNotificationChangeListener, OnGroupNotificationChangeListener, HomeListener {

    private var mToolbarText: TextView? = null
    private var mBackImg: ImageView? = null
    private var mUserImage: CircleImageView? = null
    private var user: User? = null
    private var mLogoutClick: LinearLayout? = null
    private var mNotificationToggle: SwitchButton? = null
    private var mGroupNotificationToggle: SwitchButton? = null
    private var mNameText: TextView? = null
    private var mUserDetailServices: UserDetailServices? = null
    private var mUpdatePwdLay: RelativeLayout? = null
    private var mProfileLay: RelativeLayout? = null
    private var mConnSocialLay: RelativeLayout? = null
    private var mPrivacyLay: RelativeLayout? = null
    private var mTncLay: RelativeLayout? = null
    /**
     * Stays at its initial value until the asynchronous FCM token task succeeds, so a logout
     * confirmed before then sends that initial value.
     */
    private var deviceToken = ""
    private var mProgressLay: LinearLayout? = null
    /**
     * Built once per activity instance and used only by getGroupNotificationApi.
     */
    var apiService: ApiServiceInterface? =
        ApiClient().getClient().create(ApiServiceInterface::class.java)
    /**
     * Raw preference string read in initViews; toggleGroupChangeListener parses it as an integer.
     */
    private var groupNotification: String? = null
    private var mAlertAppDialog: AlertAppDialog? = null
    private var mHomeServices: HomeServiceClass?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_screen)
        // Any exception thrown here, including one from initViews, is only printed, and every step
        // after the failing one is skipped.
        try {
            initViews()
            mUserDetailServices = UserDetailServices(this)
            // Registers this activity as the logout callback, so getOnLogout runs after a
            // successful logout or account delete.
            mUserDetailServices?.getOnLogout(this)
            mHomeServices = HomeServiceClass(this)
            mAlertAppDialog = AlertAppDialog(this)
            // Registers for the refreshed user model delivered to getHomeListener.
            mHomeServices?.getHomeListener(this)
            // The token arrives later on the task callback, so deviceToken is filled in
            // asynchronously; a failed task leaves it unchanged and only logs.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.e("firebase token", "Fetching FCM registration token failed", task.exception)
                        return@OnCompleteListener
                    }
                    // Get new FCM registration token
                    deviceToken = task.result.toString()
                    // Also persists the token under the "logout" preference key.
                    PrefData.setStringPrefs(this, "logout", deviceToken)
                    Log.e("", "")
                })
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun initViews() {
        mBackImg = findViewById(R.id.mBackImg)
        mBackImg?.setOnClickListener(this)
        mUserImage = findViewById(R.id.mUserImage)
        mNotificationToggle = findViewById(R.id.mNotificationToggle)
        mGroupNotificationToggle = findViewById(R.id.mGroupNotificationToggle)
        mToolbarText = findViewById(R.id.mToolbarText)
        mToolbarText?.setVisibility(View.VISIBLE)
        mToolbarText?.setText(getString(R.string.settings))
        mNameText = findViewById(R.id.mNameText)
        mLogoutClick = findViewById(R.id.mLogoutClick)
        mLogoutClick?.setOnClickListener(this)
        mUpdatePwdLay = findViewById(R.id.mUpdatePwdLay)
        mUpdatePwdLay?.setOnClickListener(this)
        mProfileLay = findViewById(R.id.mProfileLay)
        mProfileLay?.setOnClickListener(this)
        mConnSocialLay = findViewById(R.id.mConnSocialLay)
        mConnSocialLay?.setOnClickListener(this)
        mProgressLay = findViewById(R.id.mProgressLay)
        mPrivacyLay = findViewById(R.id.mPrivacyLay)
        mPrivacyLay?.setOnClickListener(this)
        mTncLay = findViewById(R.id.mTncLay)
        mTncLay?.setOnClickListener(this)
        findViewById<View>(R.id.mDeleteAccountLay)?.setOnClickListener(this)
        // Both values must be loaded before the two toggle methods below run, because those
        // methods read `user` and `groupNotification` to set the initial switch states.
        user = PrefData.getUserDetailModel(this@SettingActivity, "key_user_detail_model")
        groupNotification = PrefData.getStringPrefs(this@SettingActivity,
            "group_notification")
        toggleChangeListener()
        // group toggle change listener
        toggleGroupChangeListener()
    }

    private fun toggleChangeListener() {
        // set checked: on unless the user's notify flag is "0"
        if(mNotificationToggle != null){
            // A null user or flag gives null, and null != 0, so the switch is on. "1" gives on and
            // "0" gives off. A non-numeric flag makes parseInt throw.
            mNotificationToggle?.isChecked  = user?.isNotify?.let {
                Integer.parseInt(
                    it
                )
            } != 0
        }
        // toggle change listener
        if (mNotificationToggle != null){
            // The listener is attached after the initial isChecked assignment, so restoring the
            // saved state does not fire an API call. The new checked value is ignored; each flip
            // only shows progress and calls the service.
            mNotificationToggle?.setOnCheckedChangeListener { button, isChecked ->
                Utils.showProgressDialog(this@SettingActivity)
                // Passes this activity as the listener argument.
                mUserDetailServices?.getNotificationApi(this@SettingActivity)
            }
        }
    }

    private fun toggleGroupChangeListener() {
        // checked unless the stored group flag is "1"
        if(mGroupNotificationToggle != null){
            // This flag is inverted compared to the personal one. Null or "0" turns the switch on,
            // and only "1" turns it off.
            mGroupNotificationToggle?.isChecked =
                groupNotification?.let { Integer.parseInt(it) } != 1
        }
        if (mGroupNotificationToggle != null) {
            mGroupNotificationToggle?.setOnCheckedChangeListener { buttonView, isChecked ->
                Utils.showProgressDialog(this@SettingActivity)
                // The request carries only the bearer token, not isChecked.
                getGroupNotificationApi(this@SettingActivity)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBackImg -> onBackPressed()
            R.id.mUpdatePwdLay -> CommonUtils.performIntent(
                this@SettingActivity,
                UpdatePasswordActivity::class.java
            )
            R.id.mProfileLay -> CommonUtils.performIntent(
                this@SettingActivity,
                ProfileActivity::class.java
            )
            R.id.mConnSocialLay -> {

            }
            R.id.mPrivacyLay -> {
                val mBundle = Bundle()
                // CommonViewActivity receives the page kind through the "webViewType" bundle key;
                // the terms branch below uses the same key.
                mBundle.putString("webViewType", WebViewEnum.PRIVACY.webViewType)
                CommonUtils.performIntentWithBundle(this,
                    CommonViewActivity::class.java,
                    mBundle)
            }
            R.id.mTncLay -> {
                val mBundle = Bundle()
                mBundle.putString("webViewType",
                    WebViewEnum.TERMS_CONDITION.webViewType)
                CommonUtils.performIntentWithBundle(this@SettingActivity,
                    CommonViewActivity::class.java,
                    mBundle)
            }
            R.id.mLogoutClick -> showLogoutAlert()
            R.id.mDeleteAccountLay -> showDeleteAccountAlert()
        }
    }

    /**
     * Runs on first show and on each return from ProfileActivity or other screens. It redraws from
     * the in-memory `user`, which changes only in initViews and getHomeListener.
     */
    override fun onResume() {
        super.onResume()
        if (user != null) {
            user?.apply {
                if (name != null) {
                    mNameText?.text = user?.name!!
                }
                // The stored profileImage value is appended to a fixed base path to form the full
                // image URL.
                val imageUrl = "https://uploads.example/public/uploads/user/profile_image/" + user?.profileImage
                Utils.imageLoader?.displayImage(
                    imageUrl,
                    mUserImage,
                    Utils.imgDisplayOptions,
                    object : ImageLoadingListener {
                        // While loading, the progress layout replaces the avatar. The failed,
                        // complete and cancelled callbacks each hide the progress and show the
                        // avatar again, with either the placeholder or the loaded bitmap.
                        override fun onLoadingStarted(imageUri: String, view: View) {
                            mProgressLay?.visibility = View.VISIBLE
                            mUserImage?.visibility = View.GONE
                            mUserImage?.setImageResource(R.drawable.dummy_user)
                        }

                        override fun onLoadingFailed(
                            imageUri: String,
                            view: View,
                            failReason: FailReason
                        ) {
                            mProgressLay?.visibility = View.GONE
                            mUserImage?.visibility = View.VISIBLE
                            mUserImage?.setImageResource(R.drawable.dummy_user)

                        }

                        override fun onLoadingComplete(
                            imageUri: String,
                            view: View,
                            loadedImage: Bitmap
                        ) {
                            mProgressLay?.visibility = View.GONE
                            mUserImage?.visibility = View.VISIBLE
                            mUserImage?.setImageBitmap(loadedImage)
                        }

                        override fun onLoadingCancelled(imageUri: String, view: View) {
                            mUserImage?.setImageResource(R.drawable.dummy_user)
                            mUserImage?.visibility = View.VISIBLE
                            mProgressLay?.visibility = View.GONE
                        }
                    })
            }
        }
    }

    override fun onBackPressed() {
        CommonUtils.backPress(this@SettingActivity)
    }

    /**
     * Clearing comes first so that the "key_is_logout" flag written next survives. Reversing the
     * two calls would erase the flag.
     */
    override fun getOnLogout() {
        PrefData.clearWholePreference(this@SettingActivity)
        PrefData.setBooleanPrefs(this@SettingActivity, "key_is_logout", true)
        CommonUtils.performIntentFinish(this@SettingActivity, LoginActivity::class.java)
    }

    override fun getOnNotificationChangeListener() {
       // A successful personal notification change triggers a home refresh, which ends in
       // getHomeListener.
       mHomeServices?.getHomeApi()
    }

    override fun getOnGroupNotificationChangeListener() {

    }

    /**
     * Writes the model to preferences, then reloads `user` from there rather than assigning
     * mModel. The switches are not re-set here, and the name and image update on the next
     * onResume.
     */
    override fun getHomeListener(mModel: User) {
        PrefData.setUserDetailModel(
            this@SettingActivity,
            "key_user_detail_model",
            mModel
        )
        user = PrefData.getUserDetailModel(
            this@SettingActivity,
            "key_user_detail_model"
        )
    }

    private fun showLogoutAlert() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Logout")
        alertDialog.setMessage("Do you really want to logout?")
        alertDialog.setPositiveButton(
            "Yes"
        ) { dialog, which ->
            NetworkConnectionUtil.checkConnection()
            // When offline, the confirm dialog is not dismissed and the internet dialog is shown
            // over it, so the user can retry.
            if (NetworkConnectionUtil.isConnected()) {
                dialog.dismiss()
                Utils.showProgressDialog(this@SettingActivity)
                // Sends the FCM token held in deviceToken at the moment of the tap.
                mUserDetailServices?.getLogoutApi(deviceToken)
            } else {
                NetworkConnectionUtil.showInternetDialog(this@SettingActivity, false, false)
            }
        }
        alertDialog.setNegativeButton(
            "No"
        ) { dialog, i -> dialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Same flow as logout: on success getOnLogout clears the preferences and opens login.
     */
    private fun showDeleteAccountAlert() {
        // Unlike logout, this path has no connectivity check before dismissing and calling the
        // service.
        AlertDialog.Builder(this)
            .setTitle("Delete account")
            .setMessage("Do you really want to delete your account?")
            .setPositiveButton("Yes") { dialog, which ->
                dialog.dismiss()
                Utils.showProgressDialog(this@SettingActivity)
                mUserDetailServices?.deleteAccount(1)
            }
            .setNegativeButton("No") { dialog, i -> dialog.dismiss() }
            .show()
    }

    /**
     * Requires a bearer token stored under "key_bearer_token"; without one, `!!` throws before any
     * request is sent. Success is reported through the passed listener.
     */
    fun getGroupNotificationApi(listener: OnGroupNotificationChangeListener) {
        val mBearerToken = PrefData.getStringPrefs(this@SettingActivity, "key_bearer_token")
        apiService?.groupNotificationOnOffApi("Bearer " + mBearerToken!!)?.enqueue(object : Callback<NotificationResponse?> {
            override fun onResponse(
                call: Call<NotificationResponse?>,
                response: Response<NotificationResponse?>,
            ) {
                runOnUiThread(Runnable { Utils.hideProgressDialog() })
                val mResponse = response.body()
                // Success needs both code 200 and status true. For example, code 200 with status
                // true calls the listener, and status false shows the retry alert whatever the
                // code. A null body or a null status only hides the progress.
                val success = mResponse?.code != null && mResponse.code == 200
                if (success && mResponse?.status == true) {
                    listener.getOnGroupNotificationChangeListener()
                } else if (mResponse != null && mResponse.status == false) {
                    mAlertAppDialog?.alertAppDialog("Something went wrong Please try again")
                }
            }

            // A failure shows the error alert, except an UnknownHostException while offline. That
            // case shows the internet dialog instead. Nothing is sent again.
            override fun onFailure(call: Call<NotificationResponse?>, t: Throwable) {
                // Progress is hidden on the UI thread on both paths, because the switch listener
                // showed it before the request.
                call.cancel()
                runOnUiThread(Runnable { Utils.hideProgressDialog() })
                if (t is UnknownHostException) {
                    NetworkConnectionUtil.checkConnection()
                    if (NetworkConnectionUtil.isConnected()) {
                        mAlertAppDialog?.alertAppDialog(getString(R.string.oops_something_went_Wrong))
                    } else {
                        runOnUiThread {
                            NetworkConnectionUtil.showInternetDialog(this@SettingActivity,
                                false,
                                false)
                        }
                    }
                } else {
                    mAlertAppDialog?.alertAppDialog(getString(R.string.oops_something_went_Wrong))
                }
            }
        })
    }
}
