/*
 * Tests of the account-request screen, reached by tapping the request button on Login. submit
 * fills every field, using a fixed name and alpha id, and taps submit. ok presses the latest
 * dialog's button and then idles the main looper, so that work the button posts has run before the
 * next check. The tests cover a successful request followed by sign-in, server-side errors, and an
 * unreachable server.
 */
package com.galroTro

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.view.activities.userDetail.LoginActivity
import com.galroTro.view.activities.userDetail.RequestAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RequestAccountTest : AppTest() {

    private fun openFromLogin(): RequestAccountActivity {
        val login = start(LoginActivity::class.java)
        login.findViewById<View>(R.id.mRequestAccount).performClick()
        // Starts the screen with the intent Login actually produced.
        return start(RequestAccountActivity::class.java, nextStarted(login)!!)
    }

    private fun submit(screen: RequestAccountActivity, email: String, password: String, confirm: String) {
        screen.findViewById<EditText>(R.id.mName).setText("Carol New")
        screen.findViewById<EditText>(R.id.mEmail).setText(email)
        screen.findViewById<EditText>(R.id.mPassword).setText(password)
        screen.findViewById<EditText>(R.id.mConfirmPassword).setText(confirm)
        screen.findViewById<EditText>(R.id.mAlphaID).setText("C-300")
        screen.findViewById<View>(R.id.mSubmit).performClick()
    }

    private fun ok() {
        okLatestDialog()
        // Idling lets work posted by the dialog button, such as closing the screen, run before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A new request gives the success dialog, whose OK returns to login; the member can then sign in. */
    @Test
    fun newRequestSucceedsAndOkReturnsToLogin() {
        val screen = openFromLogin()
        submit(screen, "carol@example.com", "carolpw1", "carolpw1")
        assertEquals("Your account request has been submitted successfully.", dialogMessage())
        ok()
        waitUntil("screen closes") { screen.isFinishing }
        // Signing in with the new credentials and finding the submitted name stored proves the
        // request created a usable account.
        signIn("carol@example.com", "carolpw1")
        assertEquals("Carol New", PrefData.getUserDetailModel(app, PrefData.KEY_USER_DETAIL_MODEL)?.name)
    }

    /** A taken email maps to email_already_existed; another server error is shown as sent, and the screen stays. */
    @Test
    fun duplicateEmailAndOtherErrors() {
        val screen = openFromLogin()
        // ALICE is an existing account, so the server rejects the email and the app shows its own
        // email_already_existed string.
        submit(screen, ALICE, "whatever1", "whatever1")
        assertEquals(app.getString(R.string.email_already_existed), dialogMessage())
        ok()
        // The passwords differ, and the expected alert text is the literal mismatch message, not a
        // string resource.
        submit(screen, "dave@example.com", "one", "two")
        assertEquals("The password confirmation does not match.", dialogMessage())
        ok()
        // Neither error closes the screen.
        assertTrue(!screen.isFinishing)
    }

    /** An unreachable server shows the error alert, once, and the screen stays. */
    @Test
    fun unreachableServerShowsError() {
        val screen = openFromLogin()
        whileBackendDown {
            submit(screen, "erin@example.com", "erinpw12", "erinpw12")
            assertEquals(failureText(), dialogMessage())
        }
        // The screen is still open after the outage ends.
        assertTrue(!screen.isFinishing)
    }
}
