/*
 * Tests of the Settings screen, reached from Home after signing in. openSettings waits for the
 * GROUP_NOTIFICATION preference to be written before tapping the Settings entry. serverUser calls
 * user/get directly with a given token and returns the whole JSON reply, so a test can read both
 * the data and the status code of a revoked token. confirmYes waits for a showing alert and
 * presses its button. The tests cover the two notification toggles, the privacy and terms pages,
 * logout, account deletion and failed requests.
 */
package com.galroTro

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.galroTro.controller.enumClasses.WebViewEnum
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.view.activities.commonWebViewActivity.CommonViewActivity
import com.galroTro.view.activities.drawer.setting.SettingActivity
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.activities.userDetail.LoginActivity
import com.galroTro.view.widgets.SwitchButton
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.BackendServer

class SettingsTest : AppTest() {

    /** Signs in, opens Home and taps its Settings entry. */
    private fun openSettings(email: String = ALICE, password: String = ALICE_PASSWORD): SettingActivity {
        // The activity returned by signIn records the intent that opens Home, and Home is started
        // with it.
        val home = start(HomeActivity::class.java, nextStarted(signIn(email, password))!!)
        waitUntil("group flag stored") { PrefData.getStringPrefs(app, PrefData.GROUP_NOTIFICATION) != null }
        home.findViewById<View>(R.id.mSettingLay).performClick()
        return start(SettingActivity::class.java, nextStarted(home)!!)
    }

    /** user/get as the server answers it for this token. */
    private fun serverUser(token: String): JsonObject {
        val request = Request.Builder().url(System.getProperty("api.base.url") + "user/get")
            .header("Authorization", "Bearer $token").build()
        // use closes the response after the body is parsed.
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun confirmYes() {
        waitUntil("confirm dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        okLatestDialog()
    }

    /** The stored name shows; both toggles flip the server's flags, the notify one then reloads the stored user. */
    @Test
    fun nameShownAndTogglesFlipServerFlags() {
        val settings = openSettings()
        val token = PrefData.getStringPrefs(app, PrefData.KEY_BEARER_TOKEN)!!
        assertEquals("Alice Member", settings.findViewById<TextView>(R.id.mNameText).text.toString())
        val notify = settings.findViewById<SwitchButton>(R.id.mNotificationToggle)
        val group = settings.findViewById<SwitchButton>(R.id.mGroupNotificationToggle)
        // The starting state for this member is notifications on and group notifications off.
        assertTrue(notify.isChecked)
        assertFalse(group.isChecked)

        notify.performClick()
        // The notify toggle reloads the stored user, so the test waits for isNotify to read "0"
        // there.
        waitUntil("stored user reloaded") {
            PrefData.getUserDetailModel(app, PrefData.KEY_USER_DETAIL_MODEL)?.isNotify == "0"
        }
        assertEquals("0", serverUser(token).getAsJsonObject("data").get("is_notify").asString)

        group.performClick()
        // This waits until an alert exists and is closed: with no alert yet, null == false is
        // false, so the wait goes on.
        waitUntil("group answer handled") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == false }
        assertEquals("0", serverUser(token).getAsJsonObject("data").get("group_notify").asString)
    }

    /** Privacy and Terms open the common page screen, which shows that page's html. */
    @Test
    fun privacyAndTermsShowTheirPages() {
        val settings = openSettings()
        // Each triple holds the row to tap, the page type the intent must carry and a phrase from
        // that page's html.
        for ((row, type, text) in listOf(Triple(R.id.mPrivacyLay, WebViewEnum.PRIVACY, "We keep your data private."),
                Triple(R.id.mTncLay, WebViewEnum.TERMS_CONDITION, "Be kind to other members."))) {
            settings.findViewById<View>(row).performClick()
            val intent = nextStarted(settings)!!
            assertEquals(type.webViewType, intent.getStringExtra("webViewType"))
            val page = start(CommonViewActivity::class.java, intent)
            val web = shadowOf(page.findViewById<WebView>(R.id.mWebView))
            // The WebView shadow records the last loadDataWithBaseURL call; it is null until the
            // page html has been loaded.
            waitUntil("page html") { web.lastLoadDataWithBaseURL?.data?.contains(text) == true }
        }
    }

    /** Logout (Yes) revokes the token on the server, clears the preferences and opens Login. */
    @Test
    fun logoutRevokesTokenAndReturnsToLogin() {
        val settings = openSettings()
        val token = PrefData.getStringPrefs(app, PrefData.KEY_BEARER_TOKEN)!!
        settings.findViewById<View>(R.id.mLogoutClick).performClick()
        confirmYes()
        // Logout is complete once the token is gone from preferences; myId is then null as well.
        waitUntil("logout") { PrefData.getStringPrefs(app, PrefData.KEY_BEARER_TOKEN) == null }
        assertNull(myId())
        assertEquals(LoginActivity::class.java.name, nextStarted(settings)!!.component!!.className)
        // The old token now gets code 401 from the server, so it was revoked there and not only
        // removed locally.
        assertEquals(401, serverUser(token).get("code").asInt)
    }

    /** Delete account (Yes) removes the member: preferences cleared, Login opens, and signing in fails. */
    @Test
    fun deleteAccountRemovesMember() {
        // Deletes the BOB account, leaving the default ALICE account in place.
        val settings = openSettings(BOB, BOB_PASSWORD)
        settings.findViewById<View>(R.id.mDeleteAccountLay).performClick()
        confirmYes()
        waitUntil("delete") { PrefData.getStringPrefs(app, PrefData.KEY_BEARER_TOKEN) == null }
        val login = start(LoginActivity::class.java, nextStarted(settings)!!)
        login.findViewById<EditText>(R.id.mEmail).setText(BOB)
        login.findViewById<EditText>(R.id.mPassword).setText(BOB_PASSWORD)
        login.findViewById<View>(R.id.mLoginBtn).performClick()
        // Signing in with the deleted credentials gives the invalid_email alert.
        assertEquals(app.getString(R.string.invalid_email), dialogMessage())
    }

    /** Unreachable server: delete and the group toggle show the error alert; a refused group change shows its alert. */
    @Test
    fun failedRequestsShowAlerts() {
        val settings = openSettings()
        val group = settings.findViewById<SwitchButton>(R.id.mGroupNotificationToggle)
        whileBackendDown {
            settings.findViewById<View>(R.id.mDeleteAccountLay).performClick()
            // confirmYes is called three times: first to confirm the deletion prompt, then to
            // dismiss the failure alert, and later to dismiss the group toggle's failure alert.
            confirmYes()
            assertEquals(failureText(), dialogMessage())
            confirmYes()
            group.performClick()
            assertEquals(failureText(), dialogMessage())
            confirmYes()
        }
        // The member is still signed in as "1", so the failed delete removed nothing locally.
        assertEquals("1", myId())
        BackendServer.reset()  // the server forgets every session
        group.performClick()
        // With the stored token no longer known to the server, the refused change shows this
        // literal text rather than failureText().
        assertEquals("Something went wrong Please try again", dialogMessage())
    }
}
