/*
 * Stores app settings and session data in two SharedPreferences stores. One is a private file
 * named by PREFERENCE, read and written through typed get/set pairs for Boolean, String, Int, Long
 * and Float. The other is the default preference store, which holds the Def strings and three
 * model objects saved as Gson JSON. Every accessor is a companion function that takes a Context
 * and keeps no state of its own. Single-value setters, remove and clear write with commit and
 * return whether it succeeded, while model setters use apply and return nothing.
 */
package com.galroTro.controller.sharedPreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.galroTro.controller.retrofit.retrofitModel.login.User
import com.galroTro.model.homeModel.configurationModel.ConfigurationModel
import com.galroTro.model.homeModel.configurationModel.OwnerConfigurationModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PrefData {
    companion object {
        /**
         * File name of the private store. The Def and model methods below never touch it, so
         * entries written there are invisible to this store and the reverse.
         */
        private const val PREFERENCE = "IKL"

        /**
         * commit writes to disk on the calling thread and returns true only if the write
         * succeeded.
         */
        fun setBooleanPrefs(context: Context, prefKey: String, value: Boolean): Boolean {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.edit().putBoolean(prefKey, value).commit()
        }

        /**
         * A missing key reads as false. Reading a key that holds another type, such as an Int,
         * makes SharedPreferences throw a ClassCastException.
         */
        fun getBooleanPrefs(context: Context, prefKey: String): Boolean {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean(prefKey, false)
        }

        fun getBooleanPrefs(context: Context, prefKey: String, defaultValue: Boolean): Boolean {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean(prefKey, defaultValue)
        }

        fun setStringPrefs(context: Context, prefKey: String, Value: String): Boolean {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.edit().putString(prefKey, Value).commit()
        }

        /**
         * Returns null when the key is absent, so callers must handle null.
         */
        fun getStringPrefs(context: Context, prefKey: String): String? {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getString(prefKey, null)
        }

        /**
         * getString falls back to defaultValue when the key is absent, and toString turns the
         * platform String? result into a non-null String.
         */
        fun getStringPrefs(context: Context, prefKey: String, defaultValue: String): String {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getString(prefKey, defaultValue).toString()
        }

        fun setIntPrefs(context: Context, prefKey: String, value: Int): Boolean {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.edit().putInt(prefKey, value).commit()
        }

        /**
         * A missing key reads as 0, which is indistinguishable from a stored 0. Use the overload
         * with a default when 0 is a valid value.
         */
        fun getIntPrefs(context: Context, prefKey: String): Int {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getInt(prefKey, 0)
        }

        fun getIntPrefs(context: Context, prefKey: String, defaultValue: Int): Int {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getInt(prefKey, defaultValue)
        }

        fun setLongPrefs(context: Context, prefKey: String, value: Long): Boolean {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.edit().putLong(prefKey, value).commit()
        }

        fun getLongPrefs(context: Context, prefKey: String): Long {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getLong(prefKey, 0)
        }

        fun getLongPrefs(context: Context, prefKey: String, defaultValue: Long): Long {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getLong(prefKey, defaultValue)
        }

        fun setFloatPrefs(context: Context, prefKey: String, value: Float): Boolean {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.edit().putFloat(prefKey, value).commit()
        }

        fun getFloatPrefs(context: Context, prefKey: String): Float {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getFloat(prefKey, 0f)
        }

        /**
         * The default arrives as a Long and is converted, so 3L becomes 3.0f when the key is
         * absent.
         */
        fun getFloatPrefs(context: Context, prefKey: String, defaultValue: Long): Float {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.getFloat(prefKey, defaultValue.toFloat())
        }

        /**
         * Empties only the PREFERENCE file. Entries in the default store, including the user,
         * configuration and Def string entries, survive this call.
         */
        fun clearWholePreference(context: Context): Boolean {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.edit().clear().commit()
        }


        /**
         * Deletes one key from the PREFERENCE file only. Removing a key that is not there still
         * commits and returns the commit result.
         */
        fun remove(context: Context, prefKey: String): Boolean {
            val sharedPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            return sharedPreferences.edit().remove(prefKey).commit()
        }


        /**
         * Writes to the default store, not PREFERENCE, so getStringPrefs cannot read this value
         * back. Use getDefStringPrefs instead.
         */
        fun setDefStringPrefs(context: Context, prefKey: String, Value: String): Boolean {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            return sharedPreferences.edit().putString(prefKey, Value).commit()
        }

        fun getDefStringPrefs(context: Context, prefKey: String): String? {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            return sharedPreferences.getString(prefKey, null)
        }

        /**
         * Reads the JSON written by setUserDetailModel from the default store. When the key is
         * absent, json is null and Gson returns null, so the result is null.
         */
        fun getUserDetailModel(context: Context, prefKey: String): User? {
            val gson = Gson()
            val shared: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            val json: String? = shared.getString(prefKey, null)
            // The anonymous TypeToken subclass captures User as a runtime Type for Gson.
            val type = object : TypeToken<User>() {}.type
            return gson.fromJson<User>(json, type)
        }

        /**
         * Serializes the whole User to JSON under prefKey. apply queues the disk write in the
         * background, so the in-memory value is visible at once but the write's success is not
         * reported.
         */
        fun setUserDetailModel(context: Context, prefKey: String, model: User) {
            val gson = Gson()
            val json: String = gson.toJson(model)
            val shared: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            shared.edit().putString(prefKey, json).apply()
        }

        /**
         * Same read path as getUserDetailModel, with ConfigurationModel as the target type. The
         * JSON must match that class's fields.
         */
        fun getConfigurationModel(context: Context, prefKey: String): ConfigurationModel? {
            val gson = Gson()
            val shared: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            val json: String? = shared.getString(prefKey, null)
            val type = object : TypeToken<ConfigurationModel>() {}.type
            return gson.fromJson<ConfigurationModel>(json, type)
        }

        /**
         * Each call replaces the whole stored JSON, so callers must pass the complete model each
         * time.
         */
        fun setConfigurationModel(context: Context, prefKey: String, model: ConfigurationModel) {
            val gson = Gson()
            val json: String = gson.toJson(model)
            val shared: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            shared.edit().putString(prefKey, json).apply()
        }

        /**
         * Returns null when nothing was saved under prefKey. A value saved by
         * setOwnerConfigurationModel is parsed back into OwnerConfigurationModel.
         */
        fun getOwnerConfigurationModel(
            context: Context, prefKey: String
        ): OwnerConfigurationModel? {
            val gson = Gson()
            val shared: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            val json: String? = shared.getString(prefKey, null)
            val type = object : TypeToken<OwnerConfigurationModel>() {}.type
            return gson.fromJson<OwnerConfigurationModel>(json, type)
        }

        /**
         * Pairs with getOwnerConfigurationModel. Because it writes with apply, a read right after
         * this call sees the new value in memory even before it reaches disk.
         */
        fun setOwnerConfigurationModel(
            context: Context, prefKey: String, model: OwnerConfigurationModel
        ) {
            val gson = Gson()
            val json: String = gson.toJson(model)
            val shared: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            shared.edit().putString(prefKey, json).apply()
        }

        /**
         * Key names passed as prefKey. A key must be read with the same type and the same store it
         * was written with.
         */
        const val KEY_IS_LOGIN = "key_is_login"
        const val KEY_IS_LOGOUT = "key_is_logout"
        const val KEY_NOTIFICATION_IS_CHAT = "key_is_notification"
        const val KEY_NOTIFICATION_IS_MESSAGE = "key_is_message"
        const val KEY_NOTIFICATION_IS_VIP = "key_is_vip"
        /**
         * Intended for the User JSON in the default store, written through setUserDetailModel.
         */
        const val KEY_USER_DETAIL_MODEL = "key_user_detail_model"
        const val KEY_BEARER_TOKEN = "key_bearer_token"
        const val KEY_IS_GUEST = "key_is_guest"
        const val KEY_CONFIGURATION_MODEL = "key_configuration_model"
        const val KEY_OWNER_CONFIGURATION_MODEL = "key_owner_configuration_model"

        /**
         * ID and VIP_ID below share the same string, so both address one entry in whichever store
         * they are used.
         */
        const val ID = "id"
        const val MY_ID = "my_id"
        const val ADV_ID = "adv_id"
        const val GROUP_NOTIFICATION = "group_notification"
        const val VIP_ID = "id"
        const val KEY_IMAGE_UPLOAD = "Key_Image_Upload"
        const val EDIT = "edit"
        const val EDIT2 = "edit2"
        const val DIRECTORY_ID = "directory-id"



        //////////////////////////directory store data/////////////////////

        const val PLACE = "Place of Employment"
        /**
         * Keys are plain strings. Values may contain spaces or mixed case, as PLACE does, and are
         * matched exactly.
         */
        const val TITTLE = "Job_tittle"
        const val UNIVERSITY = "university_college_attended"

        ////////////////social links//////////////////
        const val FACEBOOK = "facebook_url"
        const val LINK = "adv_link"
        const val TWITTER = "twitter_url"
        const val TIKTOK = "tiktok_url"
        const val INSTAGRAM = "instagram_url"
        const val LINKEDIN = "linkedin_url"

        const val ADDRESS = "address"
        const val CITY = "city"
        const val STATE = "state"
        const val ZIP_CODE = "zip_code"
        /**
         * The D-prefixed keys are strings distinct from the plain social keys above, so both sets
         * can be stored side by side.
         */
        const val DFACEBOOK = "directory_facebook_url"

        const val DTIKTOK = "directory_tiktok_url"
        const val DINSTAGRAM = "directory_instagram_url"
        const val DLINKEDIN = "directory_linkedin_url"
        const val DTWITTER = "directory_twitter_url"



    }
}
