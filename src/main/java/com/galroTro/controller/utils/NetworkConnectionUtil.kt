package com.galroTro.controller.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import com.galroTro.R
import com.galroTro.controller.application.ApplicationClass
import com.galroTro.controller.interfaces.networkListener.NetworkListener

/**
 * Keeps the last connectivity reading and the last registered NetworkListener, which the internet
 * dialog's Retry calls back.
 */
class NetworkConnectionUtil {
    companion object {
        private var mConnected = true
        private var mNetworkListener: NetworkListener? = null

        fun getNetworkListener(listener: NetworkListener) {
            mNetworkListener = listener
        }

        @Suppress("DEPRECATION")
        fun checkConnection() {
            val manager = ApplicationClass.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            mConnected = manager?.activeNetworkInfo?.isConnected == true
        }

        fun isConnected(): Boolean = mConnected

        /**
         * Retry reads the connection again; once online it calls the listener with true when
         * isRetry is set, and while still offline it shows the dialog again.
         */
        fun showInternetDialog(activity: Activity, isCancelable: Boolean, isRetry: Boolean) {
            AlertDialog.Builder(activity)
                .setMessage(R.string.no_internet)
                .setCancelable(isCancelable)
                .setPositiveButton(R.string.retry) { dialog, _ ->
                    dialog.dismiss()
                    checkConnection()
                    if (!isConnected()) {
                        showInternetDialog(activity, isCancelable, isRetry)
                    } else if (isRetry) {
                        mNetworkListener?.getNetworkListener(true)
                    }
                }
                .show()
        }
    }
}
