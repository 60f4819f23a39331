package com.galroTro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.galroTro.controller.application.ApplicationClass
import com.galroTro.controller.sharedPreferences.PrefData
import com.galroTro.controller.utils.Utils
import com.galroTro.view.activities.userDetail.LoginActivity
import hk.ids.gws.android.sclick.SClick
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.sun.net.httpserver.HttpServer
import stubs.BackendServer
import java.io.File
import java.net.URI

/**
 * Loads the stand-in server outside Robolectric's sandboxes, so that test classes with different
 * configurations share its one instance.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("stubs").build()
}

/**
 * Runs the app under Robolectric against the stand-in server (started in this JVM on the port of
 * the api.base.url setting, fresh data for every test).
 */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    val app: ApplicationClass get() = RuntimeEnvironment.getApplication() as ApplicationClass

    @Before
    fun startBackend() {
        BackendServer.ensureStarted(URI(System.getProperty("api.base.url")).port)
        BackendServer.reset()
    }

    /**
     * The click guard's memory is static and this sandbox runs every test of the class: forget the
     * last test's clicks, so a test's first guarded click is not dropped as its repeat.
     */
    @Before
    fun forgetEarlierClicks() {
        (SClick::class.java.getDeclaredField("lastClicks").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs block with the stand-in's HTTP side stopped, so that every request fails to connect. */
    fun whileBackendDown(block: () -> Unit) {
        val http = BackendServer::class.java.getDeclaredField("http").apply { isAccessible = true }
        (http.get(null) as HttpServer).stop(0)
        http.set(null, null)
        try {
            block()
        } finally {
            BackendServer.ensureStarted(URI(System.getProperty("api.base.url")).port)
        }
    }

    /** What a failed or refused request shows. */
    fun failureText(): String = app.getString(R.string.oops_something_went_Wrong)

    /** The progress dialog is kept across screens; one a test leaves up is closed with its looper. */
    @After
    fun closeProgressDialog() {
        Utils.hideProgressDialog()
    }

    /** Runs the main looper until condition holds (Retrofit and the socket answer on other threads). */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Logs in through the launcher screen, as a member would. */
    fun signIn(email: String = ALICE, password: String = ALICE_PASSWORD): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.mEmail).setText(email)
        login.findViewById<EditText>(R.id.mPassword).setText(password)
        login.findViewById<View>(R.id.mLoginBtn).performClick()
        waitUntil("login") { PrefData.getStringPrefs(app, PrefData.KEY_BEARER_TOKEN) != null }
        return login
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Waits for the newest alert dialog (not the progress dialog) and returns its message. */
    fun dialogMessage(): String {
        waitUntil("a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && it !is ProgressDialog } == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        return dialog.findViewById<TextView>(android.R.id.message).text.toString()
    }

    /** Taps OK (the positive button) of the newest alert dialog. */
    fun okLatestDialog() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    fun myId() = PrefData.getStringPrefs(app, PrefData.MY_ID)

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** A small red picture, as a camera or the gallery would give. */
    fun jpeg(file: File): File {
        file.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    companion object {
        const val ALICE = "alice@example.com"
        const val ALICE_PASSWORD = "secret123"
        const val BOB = "bob@example.com"
        const val BOB_PASSWORD = "secret456"
    }
}
