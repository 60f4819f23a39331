/*
 * Tests the password-change screen end to end. Each test reaches the screen from the activity that
 * follows signIn(), goes through the home and settings screens, fills both password fields and
 * clicks submit. It then checks the dialog text and what the fields still hold. The first test
 * also empties the preference store and tries the old and then the new password at the login
 * screen.
 */
package com.galroTro

import android.view.View
import android.widget.EditText
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.view.activities.drawer.setting.SettingActivity
import com.galroTro.view.activities.drawer.setting.UpdatePasswordActivity
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.activities.userDetail.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class UpdatePasswordTest : AppTest() {

    /**
     * Each step clicks a layout on the current screen and passes what nextStarted reports for that
     * screen to start. If a click started nothing, the !! throws a NullPointerException and the
     * test fails at that step.
     */
    private fun openUpdatePassword(): UpdatePasswordActivity {
        val home = start(HomeActivity::class.java, nextStarted(signIn())!!)
        home.findViewById<View>(R.id.mSettingLay).performClick()
        val settings = start(SettingActivity::class.java, nextStarted(home)!!)
        settings.findViewById<View>(R.id.mUpdatePwdLay).performClick()
        return start(UpdatePasswordActivity::class.java, nextStarted(settings)!!)
    }

    /**
     * Both fields are set before the single click on submit. Tests pass equal strings to change
     * the password and unequal ones to provoke the mismatch error.
     */
    private fun submit(screen: UpdatePasswordActivity, password: String, confirm: String) {
        screen.findViewById<EditText>(R.id.mPassword).setText(password)
        screen.findViewById<EditText>(R.id.mConfirmPassword).setText(confirm)
        screen.findViewById<View>(R.id.mSubmit).performClick()
    }

    /** A change clears both fields and confirms; the old password then fails and the new one works. */
    @Test
    fun changePasswordThenOldFailsAndNewWorks() {
        val screen = openUpdatePassword()
        submit(screen, "newpass99", "newpass99")
        // Success is judged by the dialog text matching the app's password_reset_successfully
        // string, followed by both fields being emptied.
        assertEquals(app.getString(R.string.password_reset_successfully), dialogMessage())
        assertEquals("", screen.findViewById<EditText>(R.id.mPassword).text.toString())
        assertEquals("", screen.findViewById<EditText>(R.id.mConfirmPassword).text.toString())
        okLatestDialog()

        // The login attempts below run only after the whole preference store has been emptied.
        PrefData.clearWholePreference(app)
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.mEmail).setText(ALICE)
        login.findViewById<EditText>(R.id.mPassword).setText(ALICE_PASSWORD)
        login.findViewById<View>(R.id.mLoginBtn).performClick()
        // The old password must now be refused. The expected text is the app's invalid_email
        // string, not a message specific to passwords.
        assertEquals(app.getString(R.string.invalid_email), dialogMessage())
        // Signing in with the new password is the final step, and no assertion surrounds it.
        signIn(ALICE, "newpass99")
    }

    /** A mismatch shows the server's first message and keeps the fields. */
    @Test
    fun mismatchShowsServerMessage() {
        val screen = openUpdatePassword()
        submit(screen, "newpass99", "other")
        // The expected text must match the server's wording character for character, so changing
        // either side breaks this test.
        assertEquals("The password confirmation does not match.", dialogMessage())
        // After a failed submit the password field keeps its text, whereas a successful change
        // empties both fields.
        assertEquals("newpass99", screen.findViewById<EditText>(R.id.mPassword).text.toString())
    }
}
