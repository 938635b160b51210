/*
 * Keeps the album owner's URI and type across activity recreation. onCreate restores them from the
 * saved-state bundle when it holds them, and onSaveInstanceState writes each one back under the
 * same key only when it is non-empty. Subclasses call super.onCreate first and may then overwrite
 * both fields from their own intent extras.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public abstract class CloudalbumAbsActivity extends CommonBaseCompatActivity{

    protected String ownerUri;
    protected String ownerType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each key is read only when present; because saving skips null or empty values, a key
            // that was never written leaves the field at null.
            if (savedInstanceState.get("cloudalbum_key_owner_uri") != null) {
                ownerUri = savedInstanceState.getString("cloudalbum_key_owner_uri");
            }
            if (savedInstanceState.get("cloudalbum_key_owner_type") != null) {
                ownerType = savedInstanceState.getString("cloudalbum_key_owner_type");
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TextUtils.isEmpty is true for both null and "", so neither is stored and the field comes
        // back null after recreation.
        if (!TextUtils.isEmpty(ownerType)){
            outState.putString("cloudalbum_key_owner_type", ownerType);
        }
        if (!TextUtils.isEmpty(ownerUri)) {
            outState.putString("cloudalbum_key_owner_uri", ownerUri);
        }
        super.onSaveInstanceState(outState);
    }
}
