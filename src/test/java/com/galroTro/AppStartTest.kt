/*
 * A Robolectric test. It resolves the package's launch intent, checks that it targets
 * LoginActivity, and runs the activity through setup. It asserts that both input fields exist and
 * that Singleton.webSocketClass is already set. It then draws the window to a PNG and prints the
 * file's path.
 */
package com.galroTro

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import com.galroTro.controller.singleton.Singleton
import com.galroTro.view.activities.userDetail.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * NATIVE graphics mode makes draw produce real pixels instead of an empty bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {

    /** The manifest's launcher opens the login screen; the Application opened the chat socket. */
    @Test
    fun launcherOpensLoginAndApplicationConnectsSocket() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        // setup() takes the activity through create, start and resume, so the layout is inflated.
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(launch)).setup().get()
        assertNotNull(login.findViewById<EditText>(R.id.mEmail))
        assertNotNull(login.findViewById<EditText>(R.id.mPassword))
        assertNotNull(Singleton.webSocketClass)

        val root = login.window.decorView
        // coerceAtLeast(1) avoids the exception createBitmap throws for a zero width or height
        // before layout.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path comes from the screen.png system property, falling back to target/screen.png.
        val png = File(System.getProperty("screen.png", "target/screen.png"))
        // PNG is lossless, so the quality value of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${login.javaClass.simpleName}: ${png.absolutePath}")
    }
}
