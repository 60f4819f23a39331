/*
 * Tells a guest session apart from a signed-in login session.
 */
package com.galroTro.controller.enumClasses

enum class LoginTypeEnum {
    Guest,
    Login
}
