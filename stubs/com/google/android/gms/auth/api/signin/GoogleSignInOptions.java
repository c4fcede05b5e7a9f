// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin): what a sign-in asks for; no Google
// service here, and the account comes from the sign-in result Intent (see GoogleSignInApi), so nothing reads them.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        /**
         * Every builder call is ignored in this stub, unlike the real builder, which records what
         * is requested.
         */
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
