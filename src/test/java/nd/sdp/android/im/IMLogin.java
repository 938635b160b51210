/*
 * Signs a test user in and fails the test if login fails or has not completed by the time login
 * returns.
 */
package nd.sdp.android.im;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

/**
 * Signs a user in through UCManager, the way the program does; the IM SDK starts on login.
 */
public final class IMLogin {
    private IMLogin() {
    }

    public static void signIn(String account) {
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // reads afterwards.
        final boolean[] ok = {false};
        UCManager.getInstance().login(account, "pw", "org", new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser user) {
                ok[0] = true;
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException e) {
                throw new AssertionError(e);
            }
        });
        // This check relies on the callback having run before login returned; a cancel or a later
        // success leaves the flag false.
        if (!ok[0]) {
            throw new AssertionError("not signed in");
        }
    }
}
