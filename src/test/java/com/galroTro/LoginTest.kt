package com.galroTro

import android.view.View
import android.widget.EditText
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.activities.userDetail.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LoginTest : AppTest() {

    /** A seeded member signs in; token, id and user are stored and Home opens. */
    @Test
    fun memberLogsInAndHomeOpens() {
        val login = signIn()
        assertEquals("1", myId())
        assertEquals("Alice Member", PrefData.getUserDetailModel(app, PrefData.KEY_USER_DETAIL_MODEL)?.name)
        assertEquals(HomeActivity::class.java.name, nextStarted(login)?.component?.className)
        assertEquals(true, login.isFinishing)
    }

    /** A wrong password shows the invalid-email text and stores nothing. */
    @Test
    fun wrongPasswordShowsInvalidEmail() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.mEmail).setText(ALICE)
        login.findViewById<EditText>(R.id.mPassword).setText("nope")
        login.findViewById<View>(R.id.mLoginBtn).performClick()
        assertEquals(app.getString(R.string.invalid_email), dialogMessage())
        assertNull(PrefData.getStringPrefs(app, PrefData.KEY_BEARER_TOKEN))
        assertNull(nextStarted(login))
    }

    /** An unreachable server shows the error alert instead of sending the login again and again. */
    @Test
    fun unreachableServerShowsError() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.mEmail).setText(ALICE)
        login.findViewById<EditText>(R.id.mPassword).setText(ALICE_PASSWORD)
        whileBackendDown {
            login.findViewById<View>(R.id.mLoginBtn).performClick()
            assertEquals(failureText(), dialogMessage())
        }
        assertNull(PrefData.getStringPrefs(app, PrefData.KEY_BEARER_TOKEN))
    }
}
