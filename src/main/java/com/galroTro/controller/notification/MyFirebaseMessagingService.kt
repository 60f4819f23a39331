/*
 * Receives Firebase push messages and turns each one into a system notification whose tap opens a
 * screen picked by target_type. The message's content is a JSON string under the messageInfo data
 * key. onMessageReceived reads the target id, type, title and body, then a chain of comparisons
 * against NotificationsEnum values picks the activity, extras and launch flags. Some branches also
 * set a preference flag or send a local broadcast with action com.galroTro. Each matching branch
 * passes its PendingIntent to defaultNotificationView, which posts the notification and, on
 * Android O and later, first registers the channel through createChannel.
 */
package com.galroTro.controller.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galroTro.R
import com.galroTro.controller.enumClasses.NotificationsEnum
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.view.activities.drawer.messageAlert.MessageAlertDetailActivity
import com.galroTro.view.activities.guest.message.GuestMessageDetailActivity
import com.galroTro.view.activities.home.HomeActivity
import com.galroTro.view.activities.home.chat.groupChat.GroupChatActivity
import com.galroTro.view.activities.home.chat.oneToOne.OneToOneChatActivity
import com.galroTro.view.activities.home.documents.DocumentCustomChromeActivity
import com.galroTro.view.activities.home.events.EventDetailActivity
import com.galroTro.view.activities.home.vipPartners.VipPartnerActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Assigned inside defaultNotificationView before createChannel runs, because createChannel
     * reaches it through a safe call and would skip registration while it is null.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Rebuilt for every notification and only held between building and posting it.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Set again at the start of every onMessageReceived call, so it is ready for the branches that
     * broadcast.
     */
    private var mLocalBroadcastManager: LocalBroadcastManager? = null

    companion object {
        private const val CHANNEL_ID = "notification"
    }

    /**
     * Called when the registration token changes; the token is only written to the error log here.
     */
    override fun onNewToken(mToken: String) {
        super.onNewToken(mToken)
        Log.e("TOKEN mmm", mToken)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val mContext: Context = this
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext)
        // Requires a messageInfo entry holding a JSON object string: if the entry is absent the !!
        // throws, and malformed text makes JSONObject throw JSONException.
        val jsonObject = JSONObject(message.data["messageInfo"]!!)
        // Each field becomes an empty string when its key is missing or holds JSON null, because
        // isNull is true in both cases; for example {"title":"Hi"} yields title "Hi" and empty
        // targetId, targetType and body.
        val targetId = if (!jsonObject.isNull(NotificationConstant.TARGET_ID)) jsonObject.getString(NotificationConstant.TARGET_ID) else ""
        val targetType = if (!jsonObject.isNull(NotificationConstant.TARGET_TYPE)) jsonObject.getString(NotificationConstant.TARGET_TYPE) else ""
        val title = if (!jsonObject.isNull(NotificationConstant.TITLE)) jsonObject.getString(NotificationConstant.TITLE) else ""
        val body = if (!jsonObject.isNull(NotificationConstant.BODY)) jsonObject.getString(NotificationConstant.BODY) else ""
        Log.e("messageCheck", message.toString())
        Log.e("message", message.data.toString())
        // Branches are tested in order and at most one runs; a targetType matching none of them
        // posts no notification and sends no broadcast.
        if (targetType == NotificationsEnum.MESSAGE_ALERT.targetType) {
            // The guest and scheduled message branches also set this key_is_message flag to true
            // before the notification appears.
            PrefData.setBooleanPrefs(context = mContext, prefKey = "key_is_message", true)
            val intent = Intent(mContext, MessageAlertDetailActivity::class.java)
            intent.putExtra(NotificationConstant.TARGET_ID, targetId)
            intent.putExtra("type", "notificationService")
            // This branch keeps only CLEAR_TOP and sets neither NEW_TASK nor CLEAR_TASK, unlike
            // the flags the later branches end up with.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The request code is targetId.hashCode(), so two notifications for the same target id
            // and screen produce equal request codes and Android treats their PendingIntents as
            // one.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(mContext, targetId.hashCode(), intent, PendingIntent.FLAG_MUTABLE)
            defaultNotificationView(pendingIntent, body, title)
            // Carries no extras and reaches only receivers registered in this process through
            // LocalBroadcastManager.
            val intentBroad = Intent("com.galroTro")
            mLocalBroadcastManager!!.sendBroadcast(intentBroad)
        } else if (targetType == NotificationsEnum.GUEST_MESSAGE.targetType) {
            Log.e("guest_message", message.data.toString())
            PrefData.setBooleanPrefs(context = mContext, prefKey = "key_is_message", true)
            val intent = Intent(mContext, GuestMessageDetailActivity::class.java)
            intent.putExtra(NotificationConstant.TARGET_ID, targetId)
            // putExtra returns the same intent, so the chained setFlags replaces all flags with
            // NEW_TASK|CLEAR_TASK, and the next line then adds CLEAR_TOP to them.
            intent.putExtra("type", "notificationService")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val pendingIntent: PendingIntent = PendingIntent.getActivity(mContext, targetId.hashCode(), intent, PendingIntent.FLAG_MUTABLE)
            defaultNotificationView(pendingIntent, body, title)
            val intentBroad = Intent("com.galroTro")
            mLocalBroadcastManager!!.sendBroadcast(intentBroad)
        } else if (targetType == NotificationsEnum.EVENT.targetType) {
            val intent = Intent(mContext, EventDetailActivity::class.java)
            intent.putExtra(NotificationConstant.TARGET_ID, targetId)
            intent.putExtra("type", "notificationService")
            // Order matters here: addFlags first sets CLEAR_TOP, then the chained setFlags
            // overwrites every flag, so the final set is only NEW_TASK|CLEAR_TASK. The same
            // overwrite happens in each later branch written this way.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pendingIntent: PendingIntent = PendingIntent.getActivity(mContext, targetId.hashCode(), intent, PendingIntent.FLAG_MUTABLE)
            defaultNotificationView(pendingIntent, body, title)
        } else if (targetType == NotificationsEnum.DOCUMENT.targetType) {
            val intent = Intent(mContext, DocumentCustomChromeActivity::class.java)
            intent.putExtra(NotificationConstant.TARGET_ID, targetId)
            intent.putExtra("type", "notificationService")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pendingIntent: PendingIntent = PendingIntent.getActivity(mContext, targetId.hashCode(), intent, PendingIntent.FLAG_MUTABLE)
            defaultNotificationView(pendingIntent, body, title)
        } else if (targetType == NotificationsEnum.CHAT.targetType) {
            // Chat sets key_is_notification instead of the key_is_message flag used by the message
            // branches.
            PrefData.setBooleanPrefs(context = mContext, prefKey = "key_is_notification", true)
            // Target name is read only in the two chat branches and is passed on as an extra,
            // empty when absent.
            val targetName = if (!jsonObject.isNull(NotificationConstant.TARGET_NAME)) jsonObject.getString(NotificationConstant.TARGET_NAME) else ""
            val intent = Intent(mContext, OneToOneChatActivity::class.java)
            intent.putExtra(NotificationConstant.TARGET_ID, targetId)
            intent.putExtra(NotificationConstant.TARGET_NAME, targetName)
            intent.putExtra("type", "notificationService")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pendingIntent: PendingIntent = PendingIntent.getActivity(mContext, targetId.hashCode(), intent, PendingIntent.FLAG_MUTABLE)
            defaultNotificationView(pendingIntent, body, title)
            val intentBroad = Intent("com.galroTro")
            mLocalBroadcastManager!!.sendBroadcast(intentBroad)
        } else if (targetType == NotificationsEnum.CHAT_REPLY.targetType) {
            val targetName = if (!jsonObject.isNull(NotificationConstant.TARGET_NAME)) jsonObject.getString(NotificationConstant.TARGET_NAME) else ""
            // Replies open the group chat screen and, unlike CHAT, set no preference and send no
            // broadcast.
            val intent = Intent(mContext, GroupChatActivity::class.java)
            intent.putExtra(NotificationConstant.TARGET_ID, targetId)
            intent.putExtra(NotificationConstant.TARGET_NAME, targetName)
            intent.putExtra("type", "notificationService")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pendingIntent: PendingIntent = PendingIntent.getActivity(mContext, targetId.hashCode(), intent, PendingIntent.FLAG_MUTABLE)
            defaultNotificationView(pendingIntent, body, title)
        } else if (targetType == NotificationsEnum.BIRTHDAY_MESSAGE.targetType) {
            // No target id extra is attached here, although targetId still supplies the request
            // code.
            val intent = Intent(mContext, HomeActivity::class.java)
            intent.putExtra("type", "notificationService")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pendingIntent: PendingIntent = PendingIntent.getActivity(mContext, targetId.hashCode(), intent, PendingIntent.FLAG_MUTABLE)
            defaultNotificationView(pendingIntent, body, title)
            val intentBroad = Intent("com.galroTro")
            mLocalBroadcastManager!!.sendBroadcast(intentBroad)
        }else if(targetType == NotificationsEnum.SCHEDULE_MESSAGE.targetType){
            PrefData.setBooleanPrefs(context = mContext, prefKey = "key_is_message", true)
            // Scheduled messages open the same detail screen as message alerts, but their final
            // flags are NEW_TASK|CLEAR_TASK.
            val intent = Intent(mContext, MessageAlertDetailActivity::class.java)
            intent.putExtra(NotificationConstant.TARGET_ID, targetId)
            intent.putExtra("type", "notificationService")
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pendingIntent: PendingIntent = PendingIntent.getActivity(mContext, targetId.hashCode(), intent, PendingIntent.FLAG_MUTABLE)
            defaultNotificationView(pendingIntent, body, title)
            val intentBroad = Intent("com.galroTro")
            mLocalBroadcastManager!!.sendBroadcast(intentBroad)
        }else if(targetType == NotificationsEnum.VIP_PARTNER.targetType){
            // The target id travels twice: under "id" in this Bundle and as the target_id extra.
            val bundle    = Bundle()
            bundle.putString("id",targetId)
            val intent = Intent(mContext, VipPartnerActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra(NotificationConstant.TARGET_ID,targetId)
            intent.putExtras(bundle)
            intent.putExtra("type","notificationService")
            // This request code is random in 0..998998 rather than taken from targetId
            // (nextInt(999999) yields 0..999998), so repeated partner notifications get separate
            // PendingIntents unless two draws collide.
            var notificationId = Random().nextInt(999999)
            val pendingIntent = PendingIntent.getActivity(applicationContext, notificationId/* Request Code */,
                intent, PendingIntent.FLAG_MUTABLE)
            defaultNotificationView(pendingIntent, body, title)
            val intentBroad = Intent("com.galroTro")
            mLocalBroadcastManager!!.sendBroadcast(intentBroad)
        }

    }

    /**
     * Posts one notification with the given tap intent, text and title, using the default
     * notification sound and auto-cancel.
     */
    private fun defaultNotificationView(pendingIntent: PendingIntent, msg: String, title: String) {
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // nextInt(80) gives 0..79, so ids fall in 65..144; a new notification that draws the id of
        // one still shown replaces it.
        val notificationId = Random().nextInt(80) + 65

        val context = applicationContext
        // From Android O a channel is required, so createChannel runs before every post;
        // registering an existing channel id again is accepted by NotificationManager.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
            // This builder uses the same string resource that createChannel registers as the
            // channel id, which keeps the two matched.
            notificationBuilder = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
        } else {
            notificationBuilder = NotificationCompat.Builder(this)
        }
        // getNotificationIcon supplies the icon, and auto-cancel removes the notification once
        // tapped. The sound set here applies before O, while on O and later the channel's settings
        // govern sound.
        notificationBuilder!!.setSmallIcon(getNotificationIcon(notificationBuilder!!)).setContentTitle(title).setContentText(msg)
            .setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent)

        notificationManager!!.notify(notificationId, notificationBuilder!!.build())
    }

    /**
     * Always returns the launcher mipmap; the builder argument does not affect the result.
     */
    private fun getNotificationIcon(notificationBuilder: NotificationCompat.Builder): Int {
        return R.mipmap.ic_launcher
    }
    /**
     * Registers one channel with badges shown and public lock-screen visibility.
     */
    private fun createChannel() {

        // Create the NotificationChannel

        val name = getString(R.string.default_notification_channel_id)
        val descriptionText = "Notification"
            // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up
            // alerts.
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The local variable called name is passed as the channel id, and descriptionText
            // ("Notification") becomes the channel name users see.
            val mChannel = NotificationChannel(name, descriptionText, importance)
            mChannel.description = "notifications"
            mChannel.setShowBadge(true)
            // VISIBILITY_PUBLIC shows the full title and text on the lock screen.
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // Depends on defaultNotificationView having assigned notificationManager first; while
            // it is null, this call does nothing.
            notificationManager?.createNotificationChannel(mChannel)
        Log.e("","message")
    }
}
