/*
 * A cached loader whose token is a node id in decimal. Its fetcher returns the Org manager's user
 * amount for that id. Results are cached per token for the cache's time to live.
 */
package com.nd.android.im.orgtree_ui.cache.loader;

import android.support.annotation.NonNull;

import com.nd.android.im.orgtree_ui.cache.Fetcher;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.Org;

public class UserAmountLoader extends CachedLoader<Long> {

    public UserAmountLoader() {
        super(new Fetcher<Long>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @NonNull
            @Override
            public Long fetch(String token) throws Exception {
                return loadUserAmount(token);
            }
            @NonNull
            public Long loadUserAmount(String token) throws Exception {
                // A non-numeric token throws NumberFormatException before any Org manager call is
                // made.
                long id = Long.parseLong(token);
                return Org.getIOrgManager().getUserAmount(id);
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
