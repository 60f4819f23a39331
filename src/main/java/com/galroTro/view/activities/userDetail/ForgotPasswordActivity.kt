/*
 * Sends the typed email to UserDetailServices on Submit. The progress dialog is opened here before
 * the call.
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
 * Asks the server to mail a password reset link to the given email.
 */
class ForgotPasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        val userDetailServices = UserDetailServices(this)
        findViewById<TextView>(R.id.mToolbarText).setText(R.string.forgot_password)
        findViewById<View>(R.id.mBackImg).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mSubmit).setOnClickListener {
            // Opened before the request starts; nothing in this class closes it.
            Utils.showProgressDialog(this)
            userDetailServices.getFpApi(findViewById<EditText>(R.id.mEmail).text.toString().trim())
        }
    }
}
