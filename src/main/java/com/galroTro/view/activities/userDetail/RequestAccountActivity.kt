/*
 * On Submit, fetches the Firebase token, then sends name, email, both passwords, the AlphaID field
 * and the token to getRequestAccount.
 */
package com.galroTro.view.activities.userDetail

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galroTro.R
import com.galroTro.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.galroTro.controller.utils.Utils

/**
 * Sends a request for a new account; the success dialog returns to login.
 */
class RequestAccountActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_account)
        val userDetailServices = UserDetailServices(this)
        findViewById<TextView>(R.id.mToolbarText).setText(R.string.request_account)
        findViewById<View>(R.id.mBackImg).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mSubmit).setOnClickListener {
            // Reads a field by id with surrounding spaces removed; here the passwords are trimmed
            // too, unlike on the login screen.
            val text = { id: Int -> findViewById<EditText>(id).text.toString().trim() }
            Utils.showProgressDialog(this)
            // The fields are read inside the callback, so their values are taken when the token
            // arrives, after the progress dialog is already shown.
            LoginActivity.getDeviceToken { token ->
                userDetailServices.getRequestAccount(
                    text(R.id.mName), text(R.id.mEmail), text(R.id.mPassword),
                    text(R.id.mConfirmPassword), text(R.id.mAlphaID), token
                )
            }
        }
    }
}
