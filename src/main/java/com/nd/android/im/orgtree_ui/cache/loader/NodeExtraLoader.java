/*
 * A cached loader whose token is a node id in decimal. Its fetcher asks the Org manager for that
 * node's extra info as a string-keyed map. A null map becomes an exception, so only real maps are
 * ever cached.
 */
package com.nd.android.im.orgtree_ui.cache.loader;

import android.support.annotation.NonNull;

import com.nd.android.im.orgtree_ui.cache.Fetcher;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.Org;

import java.util.Map;

public class NodeExtraLoader extends CachedLoader<Map<String, Object>> {

    public NodeExtraLoader() {
        super(new Fetcher<Map<String, Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @NonNull
            @Override
            public Map<String, Object> fetch(String token) throws Exception {
                return loadNodeExtra(token);
            }
            @NonNull
            public Map<String, Object> loadNodeExtra(String token) throws Exception {
                // A token that is not a valid long throws NumberFormatException. The async path
                // reports this through onError.
                long id = Long.parseLong(token);
                Map<String, Object> data = Org.getIOrgManager().getNodeExtraInfo(id);
                // Throwing here carries the token in the message and keeps the map out of the
                // cache.
                if (data == null) {
                    throw new Exception("null map " + token);
                }
                return data;
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
