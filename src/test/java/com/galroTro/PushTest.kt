/*
 * Tests of MyFirebaseMessagingService. Each push is a data message whose "messageInfo" value is a
 * JSON object built from the given pairs. The push helper clears earlier notifications, creates a
 * fresh service, delivers the message and returns whatever was posted. target() reads the intent
 * held inside a notification's content PendingIntent. A table test checks, for each target_type,
 * the screen that opens, whether the id is passed on, which preference flag is set and whether a
 * local broadcast is sent. Later tests start the target screen and check the content it loads from
 * the backend.
 */
package com.galroTro

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.ListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galroTro.controller.notification.MyFirebaseMessagingService
import com.galroTro.controller.retrofit.retrofitClientUtils.ApiUtils
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.view.activities.drawer.messageAlert.MessageAlertDetailActivity
import com.galroTro.view.activities.guest.message.GuestMessageDetailActivity
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.activities.home.chat.groupChat.GroupChatActivity
import com.galroTro.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.galroTro.view.activities.home.documents.DocumentCustomChromeActivity
import com.galroTro.view.activities.home.events.EventDetailActivity
import com.galroTro.view.activities.home.vipPartners.VipPartnerActivity
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Push messages and the screens their notifications open. */
class PushTest : AppTest() {

    /**
     * Written as a getter, so the system service is looked up on every use.
     */
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    /** Hands the service one push; returns what it posted. */
    private fun push(vararg info: Pair<String, String>): List<Notification> {
        // Clearing first means allNotifications holds only what this push posted.
        manager.cancelAll()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The pairs become a JSON object string; for example ("target_type" to "Event",
        // "target_id" to "1") becomes {"target_type":"Event","target_id":"1"}, stored under
        // "messageInfo".
        service.onMessageReceived(RemoteMessage.Builder("x").addData("messageInfo", JSONObject(info.toMap()).toString()).build())
        return shadowOf(manager).allNotifications
    }

    /**
     * The PendingIntent shadow keeps the intent it was created with, so the test can inspect where
     * a tap would go.
     */
    private fun Notification.target(): Intent = shadowOf(contentIntent).savedIntent

    /** Taps the notification of a push with this type and id: the screen it opens. */
    private fun openFromPush(type: String, id: String): Activity {
        // single() fails the test unless exactly one notification was posted.
        val intent = push("target_type" to type, "target_id" to id, "title" to "t", "body" to "b").single().target()
        // The class comes from the intent's component name, so the cast cannot be checked by the
        // compiler.
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Each type posts one notification opening its screen with the id; message kinds flag and broadcast. */
    @Test
    fun eachTypePostsNotificationOpeningItsScreen() {
        var broadcasts = 0
        // Counts every local broadcast with the "com.galroTro" action.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts++ }
        }, IntentFilter("com.galroTro"))
        val msg = PrefData.KEY_NOTIFICATION_IS_MESSAGE
        val chat = PrefData.KEY_NOTIFICATION_IS_CHAT
        // type, screen, flag set, broadcast sent, target_id passed on
        val rows = listOf(
            listOf("Message", MessageAlertDetailActivity::class.java, msg, true, true),
            listOf("Guest_Message", GuestMessageDetailActivity::class.java, msg, true, true),
            listOf("Event", EventDetailActivity::class.java, null, false, true),
            listOf("Document", DocumentCustomChromeActivity::class.java, null, false, true),
            listOf("Chat", OneToOneChatActivity::class.java, chat, true, true),
            listOf("Reply", GroupChatActivity::class.java, null, false, true),
            listOf("Birthday Message", HomeActivity::class.java, null, true, false),
            listOf("Schedule Messages", MessageAlertDetailActivity::class.java, msg, true, true),
            listOf("VIPPartner", VipPartnerActivity::class.java, null, true, true),
        )
        // Kotlin lists have component1 to component5, so each row destructures into five values
        // typed Any?; that is why the values are cast or compared with "== true".
        for ((type, screen, flag, broadcast, withId) in rows) {
            // Both flags and the counter are reset for each row, so every assertion reflects this
            // push only.
            PrefData.setBooleanPrefs(app, msg, false)
            PrefData.setBooleanPrefs(app, chat, false)
            broadcasts = 0
            val posted = push("target_type" to type as String, "target_id" to "7", "target_name" to "Bob Member",
                "title" to "Title $type", "body" to "Body $type")
            // LocalBroadcastManager delivers through the main looper, so it has to be idled before
            // the broadcasts are counted.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // The type is passed as the assertion message so a failure names its row.
            assertEquals(type, 1, posted.size)
            val n = posted.single()
            assertEquals(type, "Title $type", n.extras.getString(Notification.EXTRA_TITLE))
            assertEquals(type, "Body $type", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            val target = n.target()
            assertEquals(type, (screen as Class<*>).name, target.component!!.className)
            // Rows with withId false expect no extra at all; for example, "Birthday Message" opens
            // Home without an id.
            assertEquals(type, if (withId == true) "7" else null, target.getStringExtra("target_id"))
            // Only the rows whose flag is the message key expect it set; "Chat", for example,
            // expects the message flag false and the chat flag true.
            assertEquals(type, flag == msg, PrefData.getBooleanPrefs(app, msg))
            assertEquals(type, flag == chat, PrefData.getBooleanPrefs(app, chat))
            assertEquals(type, if (broadcast == true) 1 else 0, broadcasts)
        }
    }

    /** An unknown type posts nothing; no target_id gives an empty id. */
    @Test
    fun unknownTypePostsNothingAndMissingIdIsEmpty() {
        // The unknown type "Lottery" posts no notification.
        assertTrue(push("target_type" to "Lottery", "target_id" to "1", "title" to "t", "body" to "b").isEmpty())
        // A push without target_id still passes the extra, as an empty string rather than null.
        assertEquals("", push("target_type" to "Event", "title" to "t", "body" to "b").single().target().getStringExtra("target_id"))
    }

    /** Two pushes of one kind: each notification opens its own item. */
    @Test
    fun eachNotificationOpensItsOwnItem() {
        // The same type and screen are used twice, so the check is that the second notification's
        // intent does not overwrite the first one's id.
        val first = push("target_type" to "Message", "target_id" to "1", "title" to "t", "body" to "b").single()
        val second = push("target_type" to "Message", "target_id" to "2", "title" to "t", "body" to "b").single()
        assertEquals("1", first.target().getStringExtra("target_id"))
        assertEquals("2", second.target().getStringExtra("target_id"))
    }

    /** A message alert shows the message with that id. */
    @Test
    fun messageAlertShowsItsMessage() {
        // Signing in is needed here; the guest message test below runs without it.
        signIn()
        val screen = openFromPush("Message", "2")
        waitUntil("message") { text(screen, R.id.mTitleText) == "Annual Meeting" }
        assertEquals("The annual meeting is next month.", text(screen, R.id.mDescriptionText))
    }

    /** A guest message is shown without logging in. */
    @Test
    fun guestMessageShowsItsMessage() {
        val screen = openFromPush("Guest_Message", "1")
        waitUntil("guest message") { text(screen, R.id.mTitleText) == "Hello Guest" }
        assertEquals("Join us to see more.", text(screen, R.id.mDescriptionText))
    }

    /** An event shows its title, date and place. */
    @Test
    fun eventShowsItsEvent() {
        signIn()
        val screen = openFromPush("Event", "1")
        waitUntil("event") { text(screen, R.id.mTitleText) == "Summer Picnic" }
        assertTrue(text(screen, R.id.mInfoText).contains("2024-07-20"))
        assertTrue(text(screen, R.id.mInfoText).contains("Central Park"))
    }

    /** A document is shown and its file opened in the browser. */
    @Test
    fun documentOpensItsFile() {
        signIn()
        val screen = openFromPush("Document", "1")
        waitUntil("document") { text(screen, R.id.mTitleText) == "Bylaws" }
        // Once loaded, the document screen starts a view intent for BASE_DOCUMENT_URL plus the
        // file name.
        val opened = nextStarted(screen)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(ApiUtils.BASE_DOCUMENT_URL + "bylaws.pdf", opened.dataString)
    }

    /** The VIP partners of the category named by the push. */
    @Test
    fun vipPartnersOfTheCategory() {
        val screen = openFromPush("VIPPartner", "2")
        val list = screen.findViewById<ListView>(R.id.mListView)
        // The adapter may still be null before loading, hence the default count of 0.
        waitUntil("partners") { (list.adapter?.count ?: 0) > 0 }
        // The push named category "2", so only its two partners are expected, and none from
        // another category.
        val shown = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(2, shown.size)
        assertTrue(shown[0].startsWith("Grand Hotel"))
        assertTrue(shown[1].startsWith("Seaside Inn"))
        assertFalse(shown.any { it.contains("Luigi") })
    }
}
