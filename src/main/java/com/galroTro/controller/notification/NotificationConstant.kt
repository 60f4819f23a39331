/*
 * Key names read from the push message's messageInfo JSON, also reused as intent extra names when
 * opening screens.
 */
package com.galroTro.controller.notification

object NotificationConstant {
    const val TITLE = "title"
    const val BODY = "body"
    const val TARGET_ID = "target_id"
    const val TARGET_NAME = "target_name"
    const val TARGET_IMAGE = "target_image"
    const val TARGET_TYPE = "target_type"
}
