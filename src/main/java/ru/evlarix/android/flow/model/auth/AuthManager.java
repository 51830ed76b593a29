package ru.evlarix.android.flow.model.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;

import javax.inject.Inject;

/**
 * Keeps the session in the platform AccountManager (one account of FlowAccount.TYPE, its password
 * and its auth token), so every AuthManager instance sees the same state. Written in Java so that
 * callers can use both isAuthorised and isAuthorised().
 */
public class AuthManager {

  /** User data key marking saved credentials as not the user's own (UserCredentials.default). */
  private static final String KEY_DEFAULT = FlowAccount.TYPE + ".KEY_DEFAULT";

  private final AccountManager accountManager;

  @Inject
  public AuthManager(Context context) {
    accountManager = AccountManager.get(context.getApplicationContext());
  }

  /** True when a session token is stored; the server may still reject it. */
  public boolean isAuthorised() {
    return !getToken().isEmpty();
  }

  /** True when an account with a password is stored, so a silent re-login is possible. */
  public boolean isUserCredentialsSaved() {
    Account account = getAccount();
    String password = account == null ? null : accountManager.getPassword(account);
    return password != null && !password.isEmpty();
  }

  /** The stored credentials; empty login and password when none are saved. */
  public UserCredentials getSavedUserCredentials() {
    Account account = getAccount();
    if (account == null) return new UserCredentials("", "", false);
    String password = accountManager.getPassword(account);
    return new UserCredentials(account.name, password == null ? "" : password,
        Boolean.parseBoolean(accountManager.getUserData(account, KEY_DEFAULT)));
  }

  /** The session cookie value sent with every request; empty when there is none. */
  public String getToken() {
    Account account = getAccount();
    String token = account == null ? null : accountManager.peekAuthToken(account, account.type);
    return token == null ? "" : token;
  }

  /** The stored account name; empty when nobody is logged in. */
  public String getUserName() {
    Account account = getAccount();
    return account == null ? "" : account.name;
  }

  /**
   * Stores the account, its password and token after a successful login. An account saved under
   * another name is replaced, so only one account is kept.
   */
  public void saveAccount(UserCredentials credentials, String token) {
    Account account = getAccount();
    if (account != null && !account.name.equals(credentials.getLogin())) {
      removeAccount(account);
      account = null;
    }
    if (account == null) {
      account = new FlowAccount(credentials.getLogin());
      accountManager.addAccountExplicitly(account, credentials.getPassword(), null);
    } else {
      accountManager.setPassword(account, credentials.getPassword());
    }
    accountManager.setUserData(account, KEY_DEFAULT, String.valueOf(credentials.getDefault()));
    // Stored under the account type, as LoginActivity.onTokenReceived does.
    accountManager.setAuthToken(account, account.type, token);
  }

  /** Replaces the token of the stored account (after a re-login); does nothing without one. */
  public void updateToken(String token) {
    Account account = getAccount();
    if (account != null) accountManager.setAuthToken(account, account.type, token);
  }

  /** Ends the session: removes the account with its password and token. */
  public void logout() {
    Account account = getAccount();
    if (account != null) removeAccount(account);
  }

  private Account getAccount() {
    Account[] accounts = accountManager.getAccountsByType(FlowAccount.TYPE);
    return accounts.length > 0 ? accounts[0] : null;
  }

  @SuppressWarnings("deprecation")
  private void removeAccount(Account account) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      accountManager.removeAccountExplicitly(account);
    } else {
      accountManager.removeAccount(account, null, null);
    }
  }
}
