package com.galroTro

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galroTro.view.activities.userDetail.ForgotPasswordActivity
import com.galroTro.view.activities.userDetail.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ForgotPasswordTest : AppTest() {

    private fun ask(email: String): ForgotPasswordActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<View>(R.id.mForgotPassword).performClick()
        val screen = start(ForgotPasswordActivity::class.java, nextStarted(login)!!)
        screen.findViewById<EditText>(R.id.mEmail).setText(email)
        screen.findViewById<View>(R.id.mSubmit).performClick()
        return screen
    }

    /** A known email gets the reset-link text, and OK returns to login. */
    @Test
    fun knownEmailGetsResetLink() {
        val screen = ask(BOB)
        assertEquals(app.getString(R.string.password_rest_link), dialogMessage())
        okLatestDialog()
        waitUntil("screen closes") { screen.isFinishing }
    }

    /** An unknown email (422) gets password_error and the screen stays. */
    @Test
    fun unknownEmailGetsPasswordError() {
        val screen = ask("nobody@example.com")
        assertEquals(app.getString(R.string.password_error), dialogMessage())
        okLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
    }

    /** An unreachable server shows the error alert instead of asking again and again. */
    @Test
    fun unreachableServerShowsError() {
        whileBackendDown {
            ask(BOB)
            assertEquals(failureText(), dialogMessage())
        }
    }
}
