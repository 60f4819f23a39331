/*
 * Robolectric tests of the screen that shows another member's profile, started through open with
 * an "id" and a "type" extra. Each test signs in, opens the screen and waits for the name text,
 * because that text is the first sign that the server's answer has been applied. The tests then
 * check which optional sections show, the order of the detail rows, and the intents that tapping
 * rows or the chat icon starts. The offline test replaces the static Retrofit instance held by
 * RetrofitClient with a copy whose OkHttp interceptor can throw a host-lookup error. It puts the
 * original back in a finally block, because every later request in the same process reads that
 * shared field.
 */
package com.galroTro

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.retrofit.retrofitClientUtils.RetrofitClient
import com.galroTro.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.galroTro.view.activities.home.documents.profile.OtherUserProfileActivity
import okhttp3.OkHttpClient
import android.app.ProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import retrofit2.Retrofit
import java.net.UnknownHostException

class OtherUserProfileTest : AppTest() {

    /**
     * The "type" extra decides whether the chat icon shows: with "groupChat" it is visible, and
     * with "oneToOneChat" it is gone, as the first two tests assert.
     */
    private fun open(id: String, type: String): OtherUserProfileActivity =
        start(OtherUserProfileActivity::class.java, Intent().putExtra("id", id).putExtra("type", type))


    /** Another member's profile (opened as from group chat): fields, rows, placeholder, actions. */
    @Test
    fun otherProfileShowsFieldsAndStartsActions() {
        signIn()
        val profile = open("2", "groupChat")
        // The rest of the assertions read views that are filled from the same response, so they
        // only run once the name has arrived.
        waitUntil("profile") { text(profile, R.id.mNameText) == "Bob Member" }
        assertEquals("Bob plays chess.", text(profile, R.id.mDescriptionText))
        // For this member both the lifetime and id-number sections are hidden; the next test shows
        // them for a member who has those values.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.mLifeTimeLay).visibility)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.mIdNoLay).visibility)
        // createdFromResId identifies the drawable by its resource, so this checks that a member
        // without an image gets the dummy_user placeholder.
        assertEquals(R.drawable.dummy_user, shadowOf(profile.findViewById<ImageView>(R.id.mImage).drawable).createdFromResId)
        val rows = detailRows(profile.findViewById<RecyclerView>(R.id.rvOtherUserProfile))
        // The order is fixed: counting from 0, phone is 0, email 1, birth date 2, website 3, and
        // so on through employer at 9, college at 10 and Instagram at 13. The label checks below
        // use those positions.
        assertEquals(16, rows.size)
        assertEquals(
            listOf(
                "+1 555 0202", "bob@example.com", "1985-11-30", "https://bob.example.com", "34 Pine Road", "Riverton", "WY",
                "82501", "Teacher", "Riverton High", "City College", "https://linkedin.example.com/bob",
                "https://facebook.example.com/bob", "https://instagram.example.com/bob", "https://twitter.example.com/bob",
                "https://tiktok.example.com/bob"
            ), rows.map { it.second }
        )
        assertEquals("Placement of Employment", rows[9].first)
        assertEquals("Instagram Profile Url", rows[13].first)

        profile.findViewById<View>(R.id.mPhoneLay).performClick()
        // The non-null assertion fails the test if the click did not start anything.
        nextStarted(profile)!!.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            // schemeSpecificPart drops the URI scheme, so only the number itself is compared.
            assertEquals("+1 555 0202", it.data!!.schemeSpecificPart)
        }
        profile.findViewById<View>(R.id.mEmailLay).performClick()
        // Only the address is compared for email; the intent's action is not checked.
        assertEquals("bob@example.com", nextStarted(profile)!!.data!!.schemeSpecificPart)
        profile.findViewById<View>(R.id.mWebsiteLay).performClick()
        nextStarted(profile)!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://bob.example.com", it.dataString)
        }
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.mChatImg).visibility)
        profile.findViewById<View>(R.id.mChatImg).performClick()
        nextStarted(profile)!!.let {
            assertEquals(OneToOneChatActivity::class.java.name, it.component!!.className)
            // The chat screen gets the member's id and display name as the "target_id" and
            // "target_name" extras.
            assertEquals("2", it.getStringExtra("target_id"))
            assertEquals("Bob Member", it.getStringExtra("target_name"))
        }
    }

    /** Opened from a one-to-one chat: no chat button; a member with lifetime and id numbers shows them. */
    @Test
    fun fromOneToOneChatHidesChatAndShowsNumbers() {
        // Signs in as BOB so that the profile opened with id "1" belongs to a different member.
        signIn(BOB, BOB_PASSWORD)
        val profile = open("1", "oneToOneChat")
        waitUntil("profile") { text(profile, R.id.mNameText) == "Alice Member" }
        assertEquals(View.GONE, profile.findViewById<View>(R.id.mChatImg).visibility)
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.mLifeTimeLay).visibility)
        assertEquals("LT-0001", text(profile, R.id.mLifeTimeText))
        assertEquals("ID-7001", text(profile, R.id.mIdNoText))
    }

    /** An unknown member and an unreachable server: the progress closes and the error alert shows. */
    @Test
    fun unknownMemberAndUnreachableServerShowError() {
        signIn()
        val profile = open("99", "groupChat")
        // id "99" matches no member, so the alert is checked straight away without waiting for the
        // name.
        assertEquals(failureText(), dialogMessage())
        // Only ProgressDialog instances are inspected, so the alert that is still open does not
        // count.
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
        okLatestDialog()
        // After the failure the name stays empty; nothing from an earlier load is shown.
        assertEquals("", text(profile, R.id.mNameText))
        // The id here is valid, so only the server outage can cause the alert.
        whileBackendDown {
            open("2", "groupChat")
            assertEquals(failureText(), dialogMessage())
        }
    }

    /**
     * A host lookup that fails while connected shows the error alert; offline, the internet dialog,
     * whose Retry loads the profile.
     */
    @Test
    fun offlineShowsInternetDialogAndRetryLoads() {
        signIn()
        var offline = true
        // Reflection makes the private static "retrofit" field readable and writable.
        val field = RetrofitClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        // Called before the field is read so that it holds a built instance to copy; the cast on
        // the next line would fail on null.
        ApiUtils.getApiService()
        val real = field.get(null) as Retrofit
        // newBuilder keeps the existing client settings. The interceptor reads the captured
        // offline variable on every request, so flipping it later changes the behaviour without
        // rebuilding anything.
        val client = (real.callFactory() as OkHttpClient).newBuilder()
            .addInterceptor { chain -> if (offline) throw UnknownHostException("no network") else chain.proceed(chain.request()) }
            .build()
        // Swaps in the copy; any request that gets its Retrofit from this field from now on passes
        // through the interceptor.
        field.set(null, real.newBuilder().client(client).build())
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        try {
            // The shadow still reports a network at this point, so a failed host lookup gives the
            // generic failure alert rather than the no-internet dialog.
            open("2", "groupChat")
            assertEquals(failureText(), dialogMessage())
            okLatestDialog()
            // With no active network the app shows the no_internet dialog and leaves the name
            // empty.
            connectivity.setActiveNetworkInfo(null)
            val profile = open("2", "groupChat")
            assertEquals(app.getString(R.string.no_internet), dialogMessage())
            assertEquals("", text(profile, R.id.mNameText))

            // Both the flag and a connected Wi-Fi network are set before Retry is pressed, so the
            // retried request goes through.
            offline = false
            connectivity.setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            )
            okLatestDialog()
            waitUntil("profile after retry") { text(profile, R.id.mNameText) == "Bob Member" }
        } finally {
            // Restoring in finally runs even when an assertion fails, so no later test inherits
            // the throwing interceptor.
            field.set(null, real)
        }
    }
}
