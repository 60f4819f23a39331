/*
 * The login button fetches the Firebase token first, then calls loginApi with the email, password
 * and token. The two links open their screens. The companion's getDeviceToken is shared with
 * RequestAccountActivity.
 */
package com.galroTro.view.activities.userDetail

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galroTro.R
import com.galroTro.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.galroTro.controller.utils.CommonUtils
import com.galroTro.controller.utils.Utils
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The launcher: signs a member in with email and password, and leads to the account request and
 * forgotten password screens.
 */
class LoginActivity : AppCompatActivity() {

    /**
     * Found in onCreate and read only when the button is tapped.
     */
    private var mEmail: EditText? = null
    private var mPassword: EditText? = null
    private var mUserDetailServices: UserDetailServices? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        mUserDetailServices = UserDetailServices(this)
        mEmail = findViewById(R.id.mEmail)
        mPassword = findViewById(R.id.mPassword)
        findViewById<TextView>(R.id.mLoginBtn).setOnClickListener {
            // The dialog goes up before the token fetch, because the fetch is asynchronous and
            // loginApi runs only in its callback.
            Utils.showProgressDialog(this)
            // The fields are read when the token arrives, not when the button was tapped. The
            // email is trimmed, while the password is passed exactly as typed.
            getDeviceToken { token ->
                mUserDetailServices?.loginApi(mEmail?.text.toString().trim(), mPassword?.text.toString(), token)
            }
        }
        findViewById<TextView>(R.id.mRequestAccount).setOnClickListener {
            CommonUtils.performIntent(this, RequestAccountActivity::class.java)
        }
        findViewById<TextView>(R.id.mForgotPassword).setOnClickListener {
            CommonUtils.performIntent(this, ForgotPasswordActivity::class.java)
        }
    }

    companion object {
        /**
         * Hands on the Firebase registration token, or "" when Firebase has none.
         */
        fun getDeviceToken(onToken: (String) -> Unit) {
            try {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    onToken(if (task.isSuccessful) task.result.toString() else "")
                }
            } catch (e: IllegalStateException) {
                onToken("")
            }
        }
    }
}
