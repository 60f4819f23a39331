/*
 * Collects intent extra keys, activity request codes and screen type strings as compile-time
 * constants, for code that builds or reads intents.
 */
package com.galroTro.controller.constants

class IntentConstant {
    companion object {
        const val REQUEST_CODE_ACTIVITY_RESULT = 100

        /**
         * Request codes 1 to 4 differ from each other and from 100 and 400, so each result can be
         * told apart.
         */
        const val REQUEST_CODE_CAMERA = 1
        const val REQUEST_CODE_GALLERY = 2
        const val REQUEST_CODE_CHAT = 3
        const val REQUEST_CODE_DOCUMENT = 4

        const val TEXT_REVERT = "text_revert"

        const val KEY_POSITION = "position"
        const val KEY_URL = "url"
        const val KEY_IS_MESSAGE_ACTIVE = "isMessageActive"

        const val HOME_CONTACT_US = "home_contact_us"

        const val KEY_TYPE = "type"
        const val KEY_WEB_VIEW_TYPE = "webViewType"

        const val KEY_LOGIN_TYPE = "loginType"

        const val KEY_MODEL = "model"
        const val KEY_ID = "id"
        const val KEY_IMAGE = "image"

        const val EVENT_TYPE = "Event_type"
        const val EVENT_ID = "EventId"
        const val REQUEST_CODE_EVENT_ATTENDED = 400
    }


}
