/*
 * Collects a new password and its confirmation, shows the progress dialog, and hands both values
 * to the user-detail service on submit.
 */
package com.galroTro.view.activities.drawer.setting

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galroTro.R
import com.galroTro.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.galroTro.controller.utils.Utils

/**
 * Sets a new password for the signed-in member.
 */
class UpdatePasswordActivity : AppCompatActivity() {

    private var mPassword: EditText? = null
    private var mConfirmPassword: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_password)
        // The service receives this activity, so it can act on the screen, for example through
        // clearText.
        val userDetailServices = UserDetailServices(this)
        findViewById<TextView>(R.id.mToolbarText).setText(R.string.update_password)
        findViewById<View>(R.id.mBackImg).setOnClickListener { finish() }
        mPassword = findViewById(R.id.mPassword)
        mConfirmPassword = findViewById(R.id.mConfirmPassword)
        findViewById<TextView>(R.id.mSubmit).setOnClickListener {
            // Nothing in this file hides the progress dialog again; that is left to the service
            // path.
            Utils.showProgressDialog(this)
            // No emptiness or matching check happens here, so both values go to the service
            // exactly as typed.
            userDetailServices.getChangePwdApi(mPassword?.text.toString(), mConfirmPassword?.text.toString())
        }
    }

    /**
     * Empties both password fields. It is public so that code holding this activity can call it.
     */
    fun clearText() {
        mPassword?.setText("")
        mConfirmPassword?.setText("")
    }
}
