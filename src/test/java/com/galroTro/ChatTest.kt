/*
 * Drives the chat screens under Robolectric against BackendServer. A test signs in through the
 * base class, opens a screen, acts on its views, then idles the main looper until the adapter's
 * bound rows show the expected texts. Member opens a raw OkHttp socket as another user id, so a
 * test can inject messages and check what the server relays to other devices. api and listed query
 * the REST side directly with the app's stored bearer token to check what was persisted, and
 * served fetches uploaded bytes. Attachment flows are walked by answering the screens' permission
 * requests and their started-for-result intents by hand through Robolectric shadows.
 */
package com.galroTro

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.activities.home.chat.groupChat.ChatRepliesActivity
import com.galroTro.view.activities.home.chat.groupChat.GroupChatActivity
import com.galroTro.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.galroTro.view.activities.home.documents.profile.OtherUserProfileActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.BackendServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** Group chat, one-to-one chat and replies. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatTest : AppTest() {

    /** Another member's device: a plain socket client that records what the server relays to it. */
    inner class Member(userId: Int) : WebSocketListener() {
        /**
         * OkHttp calls onMessage on its own reader thread while the test thread reads this list
         * inside waitUntil. A copy-on-write list lets got and last() iterate without racing the
         * adds.
         */
        val received = CopyOnWriteArrayList<JSONObject>()
        /**
         * Volatile so that the write made by onOpen on the socket thread is seen by the waitUntil
         * loop in init on the test thread.
         */
        @Volatile var open = false
        /**
         * The connection starts as soon as the member is built. The user_id query parameter is
         * what ties this socket to a member id.
         */
        private val ws = OkHttpClient().newWebSocket(
            Request.Builder().url(System.getProperty("socket.url") + "?user_id=$userId").build(), this)
        /**
         * Runs after the property initialisers above, so ws already exists. It blocks, idling the
         * main looper, until onOpen fires, so the member misses nothing sent after construction.
         * It fails after waitUntil's default 10000 ms.
         */
        init { waitUntil("socket of member $userId") { open } }
        override fun onOpen(webSocket: WebSocket, response: Response) { open = true }
        override fun onMessage(webSocket: WebSocket, text: String) { received.add(JSONObject(text)) }
        /**
         * Builds one flat JSON object from the pairs. If a key is given twice, toMap keeps the
         * last value.
         */
        fun send(vararg fields: Pair<String, Any>) = ws.send(JSONObject(fields.toMap()).toString())
        /**
         * True once any received frame's message field equals text. getString throws if a frame
         * has no message field.
         */
        fun got(text: String) = received.any { it.getString("message") == text }
    }

    /**
     * Posts the form fields synchronously on the test thread. The Authorization header is added
     * only when token is not null. The whole body must be a JSON object; an empty body fails on
     * the !! and non-JSON text fails in JSONObject.
     */
    private fun api(path: String, token: String?, vararg form: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(System.getProperty("api.base.url") + path).post(body)
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    private fun listed(path: String, vararg form: Pair<String, String>): List<JSONObject> {
        // Uses the token the app stored at sign-in, so the query sees the server as the signed-in
        // member. The answer must hold a data array; its objects are returned in array order.
        val data = api(path, PrefData.getStringPrefs(app, PrefData.KEY_BEARER_TOKEN), *form).getJSONArray("data")
        return (0 until data.length()).map { data.getJSONObject(it) }
    }

    /** The bytes the server serves for an uploaded chat file. */
    private fun served(name: String): ByteArray {
        // Uploaded files are served beside the API root. A base URL ending in api/ loses that
        // suffix before the media path is appended, and removeSuffix leaves a base without it
        // unchanged.
        val url = System.getProperty("api.base.url").removeSuffix("api/") + "uploads/user/chat/media/" + name
        return OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            // Checking the status first makes a missing file fail here, rather than later when an
            // error body's bytes are compared.
            assertEquals(200, it.code)
            it.body!!.bytes()
        }
    }

    /** The list's rows, bound by the screen's adapter (hidden rows are bare views). */
    private fun rows(activity: Activity): List<View> {
        // Binds every adapter position into a fresh holder instead of reading laid-out children.
        // Rows outside the viewport are therefore counted too, and no measure or layout pass is
        // needed.
        val rv = activity.findViewById<RecyclerView>(R.id.mRecyclerview)
        val adapter = rv.adapter!!
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }.filter { it.findViewById<View>(R.id.mMessageText) != null }
    }

    /**
     * One string per kept row, in adapter order; every assertion on the conversation compares
     * these lists.
     */
    private fun texts(activity: Activity) = rows(activity).map { it.findViewById<TextView>(R.id.mMessageText).text.toString() }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false. If the row has no view with that
     * id, findViewById returns null and reading visibility throws.
     */
    private fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The Home click only records an intent; Robolectric does not launch it. The chat screen is
     * therefore started by hand with that intent, and the method returns once exactly the three
     * seeded messages are listed.
     */
    private fun openGroupChat(): GroupChatActivity {
        signIn()
        val home = start(HomeActivity::class.java)
        home.findViewById<View>(R.id.mGroupChatLay).performClick()
        val chat = start(GroupChatActivity::class.java, nextStarted(home)!!)
        waitUntil("group history") { texts(chat) == HISTORY }
        return chat
    }

    /**
     * Fills the composer and taps send without waiting; callers wait on the outcome they expect.
     */
    private fun send(activity: Activity, text: String) {
        activity.findViewById<EditText>(R.id.mEdit).setText(text)
        activity.findViewById<View>(R.id.mSendLay).performClick()
    }

    /**
     * The newest dialog of any kind, including bottom sheets, and it must be showing.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /** Attachment icon, camera permission granted, then the sheet's gallery, then Crop: the caption dialog. */
    private fun pickAndCrop(chat: GroupChatActivity): Dialog {
        // The first tap asks for CAMERA, which the test checks, grants on the shadow application
        // and answers by calling onRequestPermissionsResult itself.
        chat.findViewById<View>(R.id.mAttachment).performClick()
        val asked = shadowOf(chat).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        latestDialog().findViewById<View>(R.id.mGalleryLay).performClick()
        // Choosing the gallery records a pick intent. The test answers it with a file URI of a
        // freshly written 64×64 JPEG.
        val pick = shadowOf(chat).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpeg(File(app.cacheDir, "photo.jpg")))))
        // The next recorded intent is the crop request; its EXTRA_OUTPUT names the file the
        // cropped picture should land in.
        val crop = shadowOf(chat).nextStartedActivityForResult.intent
        // The crop library's screen does not run here: write its output as it would.
        jpeg(File(crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!))
        // The crop result carries an empty Intent, so the only picture available is the file
        // written at EXTRA_OUTPUT just above.
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, Intent())
        // The caption dialog is recognised by its imageView preview.
        return latestDialog().also { assertTrue(it.findViewById<View>(R.id.imageView) != null) }
    }

    /** History shown; a text goes out over the socket, comes back live, reaches others and stays listed. */
    @Test
    fun groupChatShowsHistoryAndCarriesText() {
        val chat = openGroupChat()
        // Member id 2 is the account the other tests treat as Bob; its socket must be open before
        // the send so it can receive the relay.
        val bob = Member(2)
        send(chat, "Picnic at noon")
        // Exact list equality also proves the own message is shown once, not twice.
        waitUntil("own text back") { texts(chat) == HISTORY + "Picnic at noon" }
        waitUntil("text at Bob") { bob.got("Picnic at noon") }
        // receiver_id 0 and reply_id 0 are the form these tests use for a plain group message.
        bob.send("sender_id" to 2, "receiver_id" to 0, "reply_id" to 0, "type" to "text", "message" to "Bring chairs")
        waitUntil("Bob's text live") { texts(chat).last() == "Bring chairs" }

        // A fresh screen loads from the server, so both new messages must have been stored, in
        // send order.
        val reloaded = start(GroupChatActivity::class.java)
        waitUntil("reloaded history") { texts(reloaded) == HISTORY + "Picnic at noon" + "Bring chairs" }

        // Index HISTORY.size is the first row after the seeded ones, the member's own text. Its
        // sender name opens that member's profile with type groupChat.
        rows(reloaded)[HISTORY.size].findViewById<View>(R.id.mSenderName).performClick()
        val profile = nextStarted(reloaded)!!
        assertEquals(OtherUserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(myId(), profile.getStringExtra("id"))
        assertEquals("groupChat", profile.getStringExtra("type"))
    }

    /** Sending is refused while the first load runs. */
    @Test
    fun groupChatRefusesSendingWhileLoading() {
        signIn()
        // BackendServer's private LOCK is read by reflection.
        val lock = BackendServer::class.java.getDeclaredField("LOCK").apply { isAccessible = true }.get(null)!!
        val chat = synchronized(lock) {   // holds the server's answers back
            start(GroupChatActivity::class.java).also { send(it, "Too early") }
        }
        // The toast is checked while the lock is still free again but before any idling, so the
        // refusal must have been raised synchronously by the tap.
        assertEquals("Please wait chat data is fetching", ShadowToast.getTextOfLatestToast())
        waitUntil("group history") { texts(chat) == HISTORY }
        // After the history arrives, the server's group list is checked to show the refused text
        // was never stored.
        assertFalse(listed("user/chat", "type" to "group").any { it.getString("message") == "Too early" })
    }

    /** Gallery, crop, caption, upload: an image message that opens full screen. */
    @Test
    fun groupChatSendsCroppedImageThatOpensFullScreen() {
        val chat = openGroupChat()
        pickAndCrop(chat).apply {
            findViewById<EditText>(R.id.mEdit).setText("Our banner")
            findViewById<View>(R.id.mSendLay).performClick()
        }
        // Checked right after the tap, before any waiting: the send icon is hidden while the
        // upload runs.
        assertFalse(chat.findViewById<View>(R.id.sendImg).isShown)
        waitUntil("image message") { texts(chat).last() == "Our banner" }
        val row = rows(chat).last()
        assertTrue(row.shows(R.id.mAttachmentImg))
        // Once the image message is listed, the send icon is back.
        assertTrue(chat.findViewById<View>(R.id.sendImg).isShown)
        // The stored record's attachment field holds the served file name.
        val stored = listed("user/chat", "type" to "group").last()
        assertEquals("attachment", stored.getString("type"))
        assertEquals(0xFF.toByte(), served(stored.getString("attachment"))[0])   // a JPEG

        // Tapping the picture in the row opens a dialog holding mImageview, the full-screen view.
        row.findViewById<View>(R.id.mAttachmentImg).performClick()
        assertTrue(latestDialog().findViewById<View>(R.id.mImageview) != null)
    }

    /** The caption dialog's back button closes it, sends nothing and leaves the send icon. */
    @Test
    fun groupChatAttachmentBackRestoresSendIcon() {
        val chat = openGroupChat()
        val dialog = pickAndCrop(chat)
        // Back on the caption dialog must dismiss it without uploading. The list is therefore
        // still exactly HISTORY and no progress bar is left showing.
        dialog.findViewById<View>(R.id.mBackImg).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(chat.findViewById<View>(R.id.sendImg).isShown)
        assertFalse(chat.findViewById<View>(R.id.mProgressBar).isShown)
        assertEquals(HISTORY, texts(chat))
    }

    /** A picked document is uploaded and arrives as a document message. */
    @Test
    fun groupChatSendsDocument() {
        val chat = openGroupChat()
        // The file is written under the app's external files directory and shared through the
        // app's FileProvider authority. The screen thus receives a content URI, as a document
        // picker would give.
        val doc = File(app.getExternalFilesDir(null), "minutes.pdf").apply { writeText("%PDF-1.4 minutes") }
        val uri = FileProvider.getUriForFile(app, "com.galroTro.provider", doc)
        // With CAMERA granted before the tap, no permission request comes first and the attachment
        // sheet opens at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        chat.findViewById<View>(R.id.mAttachment).performClick()
        latestDialog().findViewById<View>(R.id.mDocument).performClick()
        val chooser = shadowOf(chat).nextStartedActivityForResult.intent
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        // Waits on the row count rather than a text, since the new row is identified by its
        // document view below.
        waitUntil("document message") { rows(chat).size == HISTORY.size + 1 }
        val row = rows(chat).last()
        assertTrue(row.shows(R.id.mDocumentText))
        val name = row.findViewById<TextView>(R.id.mDocumentText).text.toString()
        // The shown name is the stored file name; only its .pdf ending is fixed, and served proves
        // the bytes round-trip unchanged.
        assertTrue(name, name.endsWith(".pdf"))
        assertEquals("%PDF-1.4 minutes", String(served(name)))
        assertEquals("doc", listed("user/chat", "type" to "group").last().getString("type"))
    }

    /** Reply on a group message opens its replies; a reply sent there is listed under it only. */
    @Test
    fun repliesOfAMessageListedAndSent() {
        val group = openGroupChat()
        // The first seeded group message is the one the server lists under reply id 1.
        rows(group).first().findViewById<View>(R.id.mReplyText).performClick()
        val replies = start(ChatRepliesActivity::class.java, nextStarted(group)!!)
        waitUntil("replies") { texts(replies) == listOf("Welcome back!") }
        send(replies, "Thanks Bob")
        waitUntil("reply back") { texts(replies) == listOf("Welcome back!", "Thanks Bob") }
        // Both the seeded reply and the new one are stored under message 1, in order, and the new
        // one is absent from the group list.
        assertEquals(listOf("Welcome back!", "Thanks Bob"),
            listed("user/chat/reply", "type" to "reply", "id" to "1").map { it.getString("message") })
        assertFalse(listed("user/chat", "type" to "group").any { it.getString("message") == "Thanks Bob" })
    }

    /** A conversation carries history, text and an image between its two members only. */
    @Test
    fun oneToOneCarriesTextAndImageBetweenTwoMembersOnly() {
        signIn()
        val bob = Member(2)
        val carol = Member(3)
        // Receiver 1 is the signed-in member, whose id LoginTest reads as 1. The conversation
        // therefore has history before the screen opens.
        bob.send("sender_id" to 2, "receiver_id" to 1, "reply_id" to 0, "type" to "text", "message" to "Hi Alice, privately")
        // Bob's own socket receiving the message back is taken as the sign that the server stored
        // it.
        waitUntil("Bob's message stored") { bob.got("Hi Alice, privately") }
        // The extras name the other member directly, so no directory or profile screen is needed
        // to open the conversation.
        val chat = start(OneToOneChatActivity::class.java,
            Intent().putExtra("target_id", "2").putExtra("target_name", "Bob Member"))
        waitUntil("conversation") { texts(chat) == listOf("Hi Alice, privately") }
        // Opening the conversation marks Bob's message read; the server's list for receiver 2 must
        // then show is_read 1.
        waitUntil("marked read") { listed("user/chat/receiver/reply", "limit" to "50", "page" to "1", "receiver_id" to "2").single().getInt("is_read") == 1 }

        send(chat, "Lunch tomorrow?")
        waitUntil("text") { texts(chat).last() == "Lunch tomorrow?" && bob.got("Lunch tomorrow?") }

        // The caption is typed before the attachment tap. Here the tap goes straight to a pick
        // intent, with no permission request or sheet, and the image dialog must carry the typed
        // text over.
        chat.findViewById<EditText>(R.id.mEdit).setText("Our new logo")
        chat.findViewById<View>(R.id.mAttachment).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult.intent
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpeg(File(app.cacheDir, "logo.jpg")))))
        latestDialog().apply {
            assertEquals("Our new logo", findViewById<EditText>(R.id.mEdit).text.toString())
            findViewById<View>(R.id.mSendLay).performClick()
        }
        waitUntil("image") { texts(chat).last() == "Our new logo" && bob.got("Our new logo") }
        assertTrue(rows(chat).last().shows(R.id.mAttachmentImg))
        // Bob's last frame is the image message, sent with type attachment.
        assertEquals("attachment", bob.received.last().getString("type"))

        // receiver_id 0 goes to the group, so Carol, id 3, sees it.
        bob.send("sender_id" to 2, "receiver_id" to 0, "reply_id" to 0, "type" to "text", "message" to "To all")
        waitUntil("group text at Carol") { carol.got("To all") }
        // Carol received this one message and none of the private ones between Alice and Bob.
        assertEquals(listOf("To all"), carol.received.map { it.getString("message") })

        // The toolbar title opens the other member's profile with type oneToOneChat.
        chat.findViewById<View>(R.id.mToolbarText).performClick()
        val profile = nextStarted(chat)!!
        assertEquals(OtherUserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals("2", profile.getStringExtra("id"))
        assertEquals("oneToOneChat", profile.getStringExtra("type"))
    }

    companion object {
        /**
         * The seeded group messages in list order. BackendServer.reset restores them before each
         * test, so every test starts from the same three rows.
         */
        val HISTORY = listOf("Hello everyone!", "Hi Alice!", "See you at the picnic.")
    }
}
