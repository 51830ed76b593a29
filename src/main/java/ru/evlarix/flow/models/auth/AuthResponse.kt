/*
 * Login result whose status code comes from status: 200 for OK, and 400 for CAPTCHA or any other
 * failure.
 */
package ru.evlarix.flow.models.auth

import ru.evlarix.flow.models.Response

data class AuthResponse(
        val status: AuthStatus = AuthStatus.OK,
        val captchaSid: String = "",
        val captchaCode: String = "",
        val captchaUrl: String = "",
        var token: String = ""
) : Response(if (status == AuthStatus.OK) 200 else 400)
