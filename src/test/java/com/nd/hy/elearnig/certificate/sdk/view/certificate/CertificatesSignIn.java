package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

/** Signs the test user in through the user centre stand-in; forgets clicks of earlier tests. */
public final class CertificatesSignIn {

    private CertificatesSignIn() {
    }

    /**
     * Forgets the last click: the paused clock starts alike in each test, so a click in an earlier
     * test would count as a double click.
     */
    public static void forgetLastClick() throws ReflectiveOperationException {
        java.lang.reflect.Field last = FastClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    public static void signIn(String account) {
        UCManager.getInstance().login(account, "pw", "org", new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser result) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException ex) {
                throw new AssertionError(ex);
            }
        });
    }
}
