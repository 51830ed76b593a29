/*
 * Hosts the login flow and, when the account manager starts it, acts as the authenticator screen.
 * It takes the response object from the intent, keeps a result bundle once a token arrives, and in
 * finish reports that bundle, or a cancellation if there is none. onTokenReceived registers the
 * account, stores its token, records the result and finishes, so the reply is delivered in finish.
 * skip shows a second fragment on the back stack, which onBackPressed pops before falling back to
 * normal back handling.
 */
package ru.evlarix.android.flow.ui.activity.login

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.jetbrains.anko.accountManager
import org.jetbrains.anko.intentFor

import ru.evlarix.android.flow.R
import ru.evlarix.android.flow.transaction
import ru.evlarix.android.flow.ui.activity.BaseActivity
import ru.evlarix.android.flow.ui.fragment.login.LoginFragment
import ru.evlarix.android.flow.ui.fragment.login.SkipFragment

class LoginActivity: BaseActivity() {

    /**
     * Set only when the account manager launched this screen; cleared in finish, so it is answered
     * at most once.
     */
    private var authenticatorResponse: AccountAuthenticatorResponse? = null
    private var resultBundle: Bundle? = null
    
    companion object {
        @JvmStatic fun getIntent(context: Context) = context.intentFor<LoginActivity>()
                .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) }
    }

    override fun finish() {
        resultBundle?.let{
            authenticatorResponse?.onResult(it)
        } ?: run {
            authenticatorResponse?.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
        }
        authenticatorResponse = null
        super.finish()
    }

    override fun onBackPressed() {
        if (!supportFragmentManager.popBackStackImmediate()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        authenticatorResponse?.onRequestContinued()
        setContentView(R.layout.activity_login)
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) supportFragmentManager.transaction {
            replace(R.id.fragmentContainer, LoginFragment())
        }
    }

    fun onTokenReceived(account: Account, password: String, token: String) {
        val extras = Bundle()
        // When addAccountExplicitly returns false, an error message is sent back instead of the
        // account name, type and token.
        if (accountManager.addAccountExplicitly(account, password, Bundle())) {
            extras.putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            extras.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            extras.putString(AccountManager.KEY_AUTHTOKEN, token)
            accountManager.setAuthToken(account, account.type, token)
        } else {
            extras.putString(AccountManager.KEY_ERROR_MESSAGE, "Account already exists")
        }
        setAccountAuthenticatorResult(extras)
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun setAccountAuthenticatorResult(result: Bundle) {
        resultBundle = result
    }

    fun skip() {
        supportFragmentManager.transaction {
            setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            replace(R.id.fragmentContainer, SkipFragment())
            addToBackStack(LoginFragment::class.java.simpleName)
        }
    }

}
