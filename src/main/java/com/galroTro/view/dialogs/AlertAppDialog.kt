package com.galroTro.view.dialogs

import android.app.Activity
import android.app.AlertDialog

/**
 * The app's message dialogs. After a successful account request or password-reset mail, OK
 * closes the screen and so returns to login.
 */
class AlertAppDialog(private val mActivity: Activity) {

    fun alertAppDialog(message: String) {
        showDialog(message, false)
    }

    fun signUpAlertDialog(message: String) {
        showDialog(message, true)
    }

    fun forgotAlertDialog(message: String, type: String) {
        showDialog(message, type == "success")
    }

    private fun showDialog(message: String, finishOnOk: Boolean) {
        AlertDialog.Builder(mActivity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                if (finishOnOk) mActivity.finish()
            }
            .show()
    }
}
