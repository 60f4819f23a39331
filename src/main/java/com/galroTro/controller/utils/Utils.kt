/*
 * Static UI helpers: one shared progress dialog, a lazily set up image loader with its display
 * options, the device id, toasts, date conversion between the server and display forms, and
 * intents for dialing, mailing and opening links. At most one progress dialog exists at a time,
 * because showProgressDialog closes any earlier one before it opens a new one. The two date
 * converters share the patterns at the end of the class, so a change to either pattern affects
 * both directions.
 */
package com.galroTro.controller.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.galroTro.R
import com.galroTro.controller.application.ApplicationClass
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import java.text.SimpleDateFormat
import java.util.Locale

class Utils {
    companion object {
        /**
         * Holds the dialog last shown. showProgressDialog replaces it, and hideProgressDialog sets
         * it back to null.
         */
        private var mProgressDialog: ProgressDialog? = null

        /**
         * The shared Universal Image Loader, set up from the Application on first use; null
         * before the Application exists.
         */
        val imageLoader: ImageLoader?
            get() {
                val loader = ImageLoader.getInstance()
                // init runs only while the loader is not yet set up. After it succeeds, isInited
                // stays true and later reads skip this step.
                if (!loader.isInited) {
                    ApplicationClass.instance?.let { loader.init(ImageLoaderConfiguration.createDefault(it)) }
                }
                return if (loader.isInited) loader else null
            }

        /**
         * A failed load shows dummy_user. Each image is kept in both the memory and the disk
         * cache, so showing it again skips the download.
         */
        val imgDisplayOptions: DisplayImageOptions = DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.dummy_user)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build()

        fun showProgressDialog(activity: Activity) {
            // Dismissing the earlier dialog first keeps two dialogs from stacking when show is
            // called twice without a hide in between.
            hideProgressDialog()
            mProgressDialog = ProgressDialog(activity).apply {
                setMessage(activity.getString(R.string.please_wait))
                // Not cancelable, so Back cannot close it; only hideProgressDialog does.
                setCancelable(false)
                show()
            }
        }

        fun hideProgressDialog() {
            // The isShowing check skips a dialog that is already gone, and the field is cleared
            // either way.
            mProgressDialog?.let { if (it.isShowing) it.dismiss() }
            mProgressDialog = null
        }

        @SuppressLint("HardwareIds")
        fun getDeviceID(context: Context): String {
            // Settings.Secure.getString returns null when the value is absent, and orEmpty turns
            // that into an empty string.
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        }

        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * The server's date ("2024-03-05", or "2024-3-5" as the date picker builds it) in the form
         * shown on screen ("05 Mar 2024"); text that is no such date is returned as it is.
         */
        fun convertDob(serverDate: String): String {
            return try {
                // New formatters on each call, so concurrent callers share no SimpleDateFormat
                // state. parse reads only from the start of the text and ignores anything after
                // the date, so "2024-03-05 10:00:00" still gives "05 Mar 2024". Parsing is
                // lenient, so "2024-13-05" rolls over to "05 Jan 2025". Text with no date at its
                // start throws ParseException, which the catch turns back into the input.
                SimpleDateFormat(SHOWN_DATE, Locale.US).format(SimpleDateFormat(SERVER_DATE, Locale.US).parse(serverDate)!!)
            } catch (e: Exception) {
                serverDate
            }
        }

        /**
         * The shown date back in the server's form; "" when the text holds no date.
         */
        fun convertDobToServer(shownDate: String): String {
            return try {
                // The reverse direction: "05 Mar 2024" becomes "2024-03-05". Locale.US means only
                // English month abbreviations parse, and a failure returns "" rather than the
                // input.
                SimpleDateFormat(SERVER_DATE, Locale.US).format(SimpleDateFormat(SHOWN_DATE, Locale.US).parse(shownDate)!!)
            } catch (e: Exception) {
                ""
            }
        }

        fun intentPhone(phone: String, activity: Activity) {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call,
            // and fromParts encodes the number as the uri's scheme-specific part.
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
        }

        fun sendEmail(email: String, activity: Activity) {
            // SENDTO with a mailto uri goes to apps that handle mailto, with the address already
            // filled in.
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)))
        }

        fun openUrl(url: String, activity: Activity) {
            val fullUrl = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)))
        }

        /**
         * MMM with Locale.US gives English month abbreviations such as Mar, whatever the device's
         * language.
         */
        private const val SERVER_DATE = "yyyy-MM-dd"
        private const val SHOWN_DATE = "dd MMM yyyy"
    }
}
