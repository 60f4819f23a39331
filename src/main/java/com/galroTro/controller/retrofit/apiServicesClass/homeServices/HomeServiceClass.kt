/*
 * Each getHomeApi call puts the stored token into a Bearer header and enqueues one request. A good
 * answer stores the group notification flag and reaches the registered HomeListener. A failure
 * hides the progress dialog, then shows either the internet dialog or the generic alert.
 */
package com.galroTro.controller.retrofit.apiServicesClass.homeServices

import android.app.Activity
import com.galroTro.R
import com.galroTro.controller.interfaces.homeListeners.HomeListener
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.retrofit.retrofitInterface.ApiServiceInterface
import com.galroTro.controller.retrofit.retrofitModel.homeScreen.homeResponse.HomeResponse
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.NetworkConnectionUtil
import com.galroTro.controller.utils.Utils
import com.galroTro.view.dialogs.AlertAppDialog
import java.net.UnknownHostException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the signed-in member from user/get for one Activity and hands it to the HomeListener.
 */
class HomeServiceClass(val mActivity: Activity) {

    /**
     * Set through getHomeListener before getHomeApi; with a null listener, storing the flag is the
     * only effect.
     */
    private var mHomeListener: HomeListener? = null
    private var mAPIServiceInterface: ApiServiceInterface? = ApiUtils.getApiService()

    fun getHomeListener(listener: HomeListener?) {
        mHomeListener = listener
    }

    fun getHomeApi() {
        // The token is read on each call, so one saved after construction is used.
        val token = PrefData.getStringPrefs(mActivity, PrefData.KEY_BEARER_TOKEN, "")
        mAPIServiceInterface?.getHomeApi("Bearer $token")?.enqueue(object : Callback<HomeResponse> {
            override fun onResponse(call: Call<HomeResponse>, response: Response<HomeResponse>) {
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                val homeResponse: HomeResponse? = response.body()
                val user = homeResponse?.data
                // All three must hold: code 200, status true and a user. A null body or any other
                // answer does nothing beyond hiding the dialog.
                if (homeResponse?.code == 200 && homeResponse.status == true && user != null) {
                    // SettingActivity sets its group toggle from this stored flag.
                    user.groupNotify?.let { PrefData.setStringPrefs(mActivity, PrefData.GROUP_NOTIFICATION, it) }
                    mHomeListener?.getHomeListener(user)
                }
            }

            override fun onFailure(call: Call<HomeResponse>, t: Throwable) {
                call.cancel()
                mActivity.runOnUiThread { Utils.hideProgressDialog() }
                // Only an unknown host, when the refreshed state says offline, gets the internet
                // dialog; being connected, or any other failure, shows the generic alert.
                if (t is UnknownHostException) {
                    NetworkConnectionUtil.checkConnection()
                    if (NetworkConnectionUtil.isConnected()) {
                        alertFailure()
                    } else {
                        mActivity.runOnUiThread { NetworkConnectionUtil.showInternetDialog(mActivity, false, false) }
                    }
                } else {
                    alertFailure()
                }
            }
        })
    }

    private fun alertFailure() {
        AlertAppDialog(mActivity).alertAppDialog(mActivity.getString(R.string.oops_something_went_Wrong))
    }
}
