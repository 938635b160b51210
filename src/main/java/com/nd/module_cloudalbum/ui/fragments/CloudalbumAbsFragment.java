/*
 * Base fragment that holds an owner type and owner uri set by its creator and keeps them across
 * recreation through the saved-instance Bundle. Values are written under fixed keys only when
 * non-empty and read back only when non-empty, so a missing key leaves whatever the setters
 * stored.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.android.common.res.CommonBaseFragment;

/**
 * Fragment基类
 */
public abstract class CloudalbumAbsFragment extends CommonBaseFragment {

    public String ownerType;
    public String ownerUri;

    public void setOwnerType(String ownerType){
        this.ownerType = ownerType;
    }

    public void setOwnerUri(String ownerUri){
        this.ownerUri = ownerUri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore runs after super.onCreate. A field set before onCreate is replaced only by a
        // non-empty saved value.
        if(savedInstanceState != null){
            if(!TextUtils.isEmpty(savedInstanceState.getString("cloudalbum_key_owner_uri"))) {
                this.ownerUri = savedInstanceState.getString("cloudalbum_key_owner_uri");
            }
            if(!TextUtils.isEmpty(savedInstanceState.getString("cloudalbum_key_owner_type"))) {
                this.ownerType = savedInstanceState.getString("cloudalbum_key_owner_type");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(!TextUtils.isEmpty(ownerType)) {
            outState.putString("cloudalbum_key_owner_type", ownerType);
        }
        if(!TextUtils.isEmpty(ownerUri)) {
            outState.putString("cloudalbum_key_owner_uri", ownerUri);
        }
        super.onSaveInstanceState(outState);
    }
}
