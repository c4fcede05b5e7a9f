// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin): no Google service here.
// getSignInIntent gives a plain Intent (action ACTION_SIGN_IN) that nothing on this machine answers: the
// launcher or a test answers it, putting the signed-in account into the result Intent's extras:
//   "account_id"            EXTRA_ACCOUNT_ID    the account id (required: without it sign-in failed)
//   "account_email"         EXTRA_EMAIL
//   "account_display_name"  EXTRA_DISPLAY_NAME
//   "account_id_token"      EXTRA_ID_TOKEN
//   "account_photo_url"     EXTRA_PHOTO_URL     (a URL string; optional)
// signOut always succeeds, through its ResultCallback.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT_ID = "account_id";
    public static final String EXTRA_EMAIL = "account_email";
    public static final String EXTRA_DISPLAY_NAME = "account_display_name";
    public static final String EXTRA_ID_TOKEN = "account_id_token";
    public static final String EXTRA_PHOTO_URL = "account_photo_url";

    /**
     * Gives a bare action Intent, while the real API gives one that opens Google's account
     * chooser.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // A result with no account id counts as canceled. The real API parses Google's own result
        // rather than these extras.
        if (data == null || data.getStringExtra(EXTRA_ACCOUNT_ID) == null) {
            return new GoogleSignInResult(null, new Status(Status.CANCELED));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ACCOUNT_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_ID_TOKEN), photoUrl == null ? null : Uri.parse(photoUrl));
        return new GoogleSignInResult(account, new Status(Status.SUCCESS));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        // Always succeeds in this stub, and no account is actually signed out.
        return new PendingResult<>(new Status(Status.SUCCESS));
    }
}
