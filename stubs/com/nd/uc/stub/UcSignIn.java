// Stand-in for the user centre's sign-in service (a sign-in service can't be had here, see
// README): it signs in the account it is given, with any password, and hands back a session for
// it. A numeric account is the user id itself; any other account gets a stable id derived from its
// name. A mobile signs in with any SMS code, as that account.
package com.nd.uc.stub;

import java.util.UUID;

public final class UcSignIn {

    private UcSignIn() {
    }

    /** The session of a signed-in account. */
    public static class Session {
        public final long uid;
        public final String accessToken;
        public final String macKey;

        Session(long uid) {
            this.uid = uid;
            this.accessToken = UUID.randomUUID().toString();
            this.macKey = UUID.randomUUID().toString();
        }
    }

    public static Session signIn(String account, String password) {
        long uid;
        try {
            uid = Long.parseLong(account);
        } catch (NumberFormatException e) {
            uid = account.hashCode() & 0x7fffffffL;
        }
        return new Session(uid);
    }

    public static Session signInBySmsCode(String mobile, String smsCode) {
        return signIn(mobile, smsCode);
    }
}
