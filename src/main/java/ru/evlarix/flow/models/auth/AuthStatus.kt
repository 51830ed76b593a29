/*
 * Lists the outcomes of a login attempt. Only OK gives AuthResponse code 200.
 */
package ru.evlarix.flow.models.auth

enum class AuthStatus {
    OK, CAPTCHA, WRONG_CREDITS, UNKNOWN_ERROR
}
