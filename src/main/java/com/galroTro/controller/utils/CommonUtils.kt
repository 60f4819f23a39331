/*
 * Static helpers that start a screen from an Activity, either plainly, with extras, or as a fresh
 * task, plus one that only finishes the caller. Every one of them needs a live Activity, because
 * it both starts the intent and is finished from it.
 */
package com.galroTro.controller.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class CommonUtils {
    companion object {
        fun performIntent(activity: Activity, cls: Class<*>) {
            activity.startActivity(Intent(activity, cls))
        }

        /**
         * Opens cls as the only screen left, as after login and logout.
         */
        fun performIntentFinish(activity: Activity, cls: Class<*>) {
            // NEW_TASK with CLEAR_TASK removes every activity already in the task before cls
            // starts, so Back cannot return to any of them.
            activity.startActivity(Intent(activity, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity.finish()
        }

        fun performIntentWithBundle(activity: Activity, cls: Class<*>, bundle: Bundle) {
            // putExtras copies the bundle's entries into the intent, and the target reads them
            // from its own intent.
            activity.startActivity(Intent(activity, cls).putExtras(bundle))
        }

        fun backPress(activity: Activity) {
            activity.finish()
        }
    }
}
