/*
 * Tests of the signed-in member's own profile screen: opening it from Settings, showing stored and
 * server fields, saving edits, choosing a gallery photo through the crop step, the
 * unreachable-server toast, the QR code and the date-of-birth conversions. The save tests do not
 * stop at the UI. The http helper calls the backend directly with the stored bearer token, and
 * serverUser reads the "data" object of user/get, so the tests can prove what the server actually
 * stored. The tests that read real pixels (the uploaded JPEG and the QR bitmap) run in native
 * graphics mode.
 */
package com.galroTro

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.Utils
import com.galroTro.view.activities.drawer.setting.SettingActivity
import com.galroTro.view.activities.home.documents.profile.ProfileActivity
import com.galroTro.view.activities.home.documents.profile.QrCodeGeneratorActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.soundcloud.android.crop.Crop
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class ProfileTest : AppTest() {

    /**
     * The exact toast text that the save tests wait for before they query the server.
     */
    private val saved = "Your profile has been successfully updated"

    /**
     * Goes through the Settings row instead of starting the screen directly, so the test also
     * checks that the row opens ProfileActivity, and it starts that screen with the very intent
     * the row produced.
     */
    private fun openProfileFromSettings(): ProfileActivity {
        signIn()
        val settings = start(SettingActivity::class.java)
        settings.findViewById<View>(R.id.mProfileLay).performClick()
        val intent = nextStarted(settings)!!
        assertEquals(ProfileActivity::class.java.name, intent.component!!.className)
        return start(ProfileActivity::class.java, intent)
    }

    /**
     * With a base ending in "/api/", a path that starts with "/" replaces everything from "/api/"
     * onward: "/uploads/a.jpg" becomes host plus "/uploads/a.jpg". Any other path is appended, so
     * "user/get" becomes base plus "user/get". If the base has no "/api/", substringBefore returns
     * the whole base.
     */
    private fun http(path: String): okhttp3.Response {
        val token = PrefData.getStringPrefs(app, PrefData.KEY_BEARER_TOKEN)
        val base = System.getProperty("api.base.url")
        val url = if (path.startsWith("/")) base.substringBefore("/api/") + path else base + path
        // A separate OkHttpClient is used, independent of the app's Retrofit setup. The response
        // is returned open, so the caller must consume or close it.
        return OkHttpClient().newCall(Request.Builder().url(url).header("Authorization", "Bearer $token").build()).execute()
    }

    /**
     * ResponseBody.string() reads the whole body and closes it, so callers get only the "data"
     * object and leave nothing open.
     */
    private fun serverUser(): JsonObject =
        JsonParser.parseString(http("user/get").body!!.string()).asJsonObject.getAsJsonObject("data")

    /** Stored and server fields shown; city, dob (picker), employment and college saved and shown again. */
    @Test
    fun profileShowsFieldsAndSavesWithoutPhoto() {
        val profile = openProfileFromSettings()
        assertEquals("Alice Member", text(profile, R.id.mName))
        assertEquals("alice@example.com", text(profile, R.id.mEmail))
        // The birth date is already shown in "dd MMM yyyy" form from the stored user, while the
        // address and the fields below it only appear after the server load.
        assertEquals("12 Apr 1990", text(profile, R.id.mDob))
        assertEquals("+1 555 0101", text(profile, R.id.mPhone))
        waitUntil("server fields") { text(profile, R.id.mAddress) == "12 Oak Street" }
        assertEquals("Springfield", text(profile, R.id.mCity))
        assertEquals("IL", text(profile, R.id.mState))
        assertEquals("62701", text(profile, R.id.mZipCode))
        assertEquals("Engineer", text(profile, R.id.mJobTitle))
        assertEquals("Acme Works", text(profile, R.id.mPlacementEmployment))
        assertEquals("State University", text(profile, R.id.mCollegeAttended))
        assertEquals("https://linkedin.example.com/alice", text(profile, R.id.linkedin))
        assertEquals("https://facebook.example.com/alice", text(profile, R.id.facebook))
        assertEquals("https://twitter.example.com/alice", text(profile, R.id.twitter))
        assertEquals("https://instagram.example.com/alice", text(profile, R.id.instagram))
        assertEquals("https://tiktok.example.com/alice", text(profile, R.id.tiktok))

        profile.findViewById<EditText>(R.id.mCity).setText("Chicago")
        profile.findViewById<EditText>(R.id.mPlacementEmployment).setText("New Works")
        profile.findViewById<EditText>(R.id.mCollegeAttended).setText("New College")
        profile.findViewById<View>(R.id.mDob).performClick()
        // The click on the date field opens the date picker, which is the most recent dialog.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so 1 means February: the field shows "03 Feb 2001" and the
        // server is expected to store "2001-02-03".
        picker.updateDate(2001, 1, 3)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("picked date") { text(profile, R.id.mDob) == "03 Feb 2001" }

        profile.findViewById<View>(R.id.mUpdate).performClick()
        waitUntil("saved toast") { ShadowToast.getTextOfLatestToast() == saved }
        // Reading from the server proves the save got there, with the date in year-month-day form.
        val server = serverUser()
        assertEquals("Chicago", server["city"].asString)
        assertEquals("2001-02-03", server["dob"].asString)
        assertEquals("New Works", server["place_of_employment"].asString)
        assertEquals("New College", server["university_college_attended"].asString)
        // The locally stored user model is updated as well as the server.
        assertEquals("Chicago", PrefData.getUserDetailModel(app, PrefData.KEY_USER_DETAIL_MODEL)!!.city)

        // A fresh instance started without the Settings intent shows the saved date from storage
        // at once, and the other fields after it loads.
        val again = start(ProfileActivity::class.java)
        assertEquals("03 Feb 2001", text(again, R.id.mDob))
        waitUntil("server fields again") { text(again, R.id.mCity) == "Chicago" }
        assertEquals("New Works", text(again, R.id.mPlacementEmployment))
        assertEquals("New College", text(again, R.id.mCollegeAttended))
    }

    /** Gallery pick, crop, update: the server stores and serves the image as profile_image. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun profileSavesCroppedGalleryPhoto() {
        val profile = openProfileFromSettings()
        waitUntil("server fields") { text(profile, R.id.mAddress) == "12 Oak Street" }
        // Granted up front so that camera and storage permission checks pass without prompting.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        profile.findViewById<View>(R.id.mEditProfile).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.mGalleryLay)!!.performClick()
        // The gallery pick is recorded as started for a result; its intent is reused to deliver
        // the fake result.
        val pick = shadowOf(profile).nextStartedActivityForResult
        val picked = jpeg(File(app.cacheDir, "picked.jpg"))
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(picked)))
        // A successful pick leads straight to a crop request with Crop.REQUEST_CROP.
        val crop = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Crop.REQUEST_CROP, crop.requestCode)
        // No crop activity runs here, so the test writes a JPEG to the screen's output file itself
        // before reporting that the crop succeeded.
        jpeg(profile.file!!)
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, android.content.Intent())
        assertNotNull(profile.findViewById<ImageView>(R.id.mUserProfile).drawable)

        profile.findViewById<View>(R.id.mUpdate).performClick()
        waitUntil("saved toast") { ShadowToast.getTextOfLatestToast() == saved }
        // The server returns the stored file name, and the same name must be in the local user
        // model.
        val image = serverUser()["profile_image"].asString
        assertEquals(image, PrefData.getUserDetailModel(app, PrefData.KEY_USER_DETAIL_MODEL)!!.profileImage)
        // The leading "/" makes http build the address outside the "/api/" path.
        http("/uploads/user/profile_image/$image").use {
            assertEquals(200, it.code)
            val bytes = it.body!!.bytes()
            // 0xFF 0xD8 is the JPEG start-of-image marker; requiring more than 100 bytes rules out
            // an empty or tiny body.
            assertTrue(bytes.size > 100 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte())
        }
    }

    /**
     * Edits survive leaving for the gallery and coming back; with the crop cancelled the save
     * goes without a photo.
     */
    @Test
    fun editsSurviveCancelledPhotoPick() {
        signIn()
        // A controller is used so the test can drive the lifecycle while the gallery pick is open.
        val controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        val profile = controller.get()
        waitUntil("server fields") { text(profile, R.id.mAddress) == "12 Oak Street" }
        profile.findViewById<EditText>(R.id.mCity).setText("Chicago")
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        profile.findViewById<View>(R.id.mEditProfile).performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.mGalleryLay)!!.performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        // The screen is paused and stopped before the result arrives, as if the user had left for
        // the gallery, and then restarted and resumed.
        controller.pause().stop()
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(jpeg(File(app.cacheDir, "p.jpg")))))
        controller.restart().resume()
        val crop = shadowOf(profile).nextStartedActivityForResult
        // Cancelling the crop with no data should leave the edits and send no photo.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_CANCELED, null)
        // Idles the main looper 25 times with 40 ms sleeps, about one second, so that any posted
        // work can run before the city field is checked.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }
        assertEquals("Chicago", text(profile, R.id.mCity))

        profile.findViewById<View>(R.id.mUpdate).performClick()
        waitUntil("saved toast") { ShadowToast.getTextOfLatestToast() == saved }
        assertEquals("Chicago", serverUser()["city"].asString)
        // A JSON null profile_image shows that no photo was uploaded.
        assertTrue(serverUser()["profile_image"].isJsonNull)
    }

    /** An unreachable server shows the error toast instead of asking again and again; stored fields stay. */
    @Test
    fun unreachableServerShowsErrorToast() {
        signIn()
        whileBackendDown {
            // Inside whileBackendDown the profile request fails, but the name still comes from
            // stored preferences.
            val profile = start(ProfileActivity::class.java)
            waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == failureText() }
            assertEquals("Alice Member", text(profile, R.id.mName))
        }
    }

    /** The QR icon opens the generator with the user's id, and its image decodes to that id. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun qrCodeDecodesToUserId() {
        val profile = openProfileFromSettings()
        profile.findViewById<View>(R.id.mQRCode).performClick()
        val intent = nextStarted(profile)!!
        // The generator gets the signed-in member's id, "1", as the "userId" extra.
        assertEquals("1", intent.getStringExtra("userId"))
        val qr = start(QrCodeGeneratorActivity::class.java, intent)
        val bitmap = (qr.findViewById<ImageView>(R.id.imageView).drawable as BitmapDrawable).bitmap
        // getPixels fills an ARGB array row by row with a stride of the bitmap width.
        // RGBLuminanceSource turns it into luminance, HybridBinarizer into black and white, and
        // QRCodeReader decodes it.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(myId(), QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }

    /** Utils.convertDob / convertDobToServer: both date forms, padding, and text that is no date. */
    @Test
    fun dobConversionsBothWays() {
        assertEquals("05 Mar 2024", Utils.convertDob("2024-03-05"))
        // The unpadded server form "2024-3-5" maps to the same display text as the padded one.
        assertEquals("05 Mar 2024", Utils.convertDob("2024-3-5"))
        // Text that is not a date passes through convertDob unchanged, while convertDobToServer
        // turns it into an empty string.
        assertEquals("Crossing Date", Utils.convertDob("Crossing Date"))
        assertEquals("2024-03-05", Utils.convertDobToServer("05 Mar 2024"))
        // A round trip from the server form through the display form and back keeps the value.
        assertEquals("1990-12-31", Utils.convertDobToServer(Utils.convertDob("1990-12-31")))
        assertEquals("", Utils.convertDobToServer("Crossing Date"))
        assertEquals("", Utils.convertDobToServer(""))
    }
}
