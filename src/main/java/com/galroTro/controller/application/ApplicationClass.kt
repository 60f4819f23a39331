/*
 * Application entry point: installs MultiDex once the base context attaches, then on creation
 * stores itself as the shared instance and opens the singleton's socket.
 */
package com.galroTro.controller.application

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.galroTro.controller.singleton.Singleton

class ApplicationClass : MultiDexApplication() {

    companion object {

        @get:Synchronized
        var instance: ApplicationClass? = null
            private set

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }


    override fun onCreate() {
        super.onCreate()
        instance = this
        // Only a flag of true skips the connect; false or null both connect.
        if (Singleton.isSocketClosed == false || Singleton.isSocketClosed == null) {
            Singleton.connectSocket()
        }
    }
}
