/*
 * Hosts the account authenticator that the system binds to through onBind. The Authenticator is
 * created on the first bind and reused for every later bind. Only adding an account does real
 * work: it returns an intent for the login screen. Editing properties throws, hasFeatures reports
 * no features, and the other operations return null.
 */
package ru.evlarix.android.flow.model.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

import ru.evlarix.android.flow.ui.activity.login.LoginActivity

/**
 * Binds the account authenticator for FlowAccount.TYPE (declared in the manifest with
 * @xml/authenticator). It lets the app add its own accounts; adding one from the system opens the
 * login screen.
 */
class AuthenticatorService : Service() {

    private val authenticator by lazy { Authenticator(this) }

    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder

    /**
     * The context is kept so that addAccount can build the login intent.
     */
    private class Authenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

        /**
         * LoginActivity reports the result to the response when it finishes.
         */
        override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?,
                                authTokenType: String?, requiredFeatures: Array<out String>?,
                                options: Bundle?): Bundle = Bundle().apply {
            // A bundle with KEY_INTENT makes AccountManager start this intent instead of taking a
            // result. The response is passed in an extra so that the login screen can answer it.
            putParcelable(AccountManager.KEY_INTENT, LoginActivity.getIntent(context)
                    .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response))
        }

        /**
         * Any caller that asks to edit properties gets an exception instead of a bundle.
         */
        override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle =
                throw UnsupportedOperationException()

        override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?,
                                        options: Bundle?): Bundle? = null

        override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?,
                                  authTokenType: String?, options: Bundle?): Bundle? = null

        override fun getAuthTokenLabel(authTokenType: String?): String? = null

        override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?,
                                       authTokenType: String?, options: Bundle?): Bundle? = null

        override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?,
                                 features: Array<out String>?): Bundle = Bundle().apply {
            // The account is reported to have none of the requested features, whatever they are.
            putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        }
    }
}
