/*
 * Three selection states a node can carry: check, uncheck and soncheck.
 */
package com.nd.android.im.orgtree_ui.model;

import com.nd.sdp.imapp.fix.Hack;

public enum  CheckState {
    check, uncheck, soncheck;

    CheckState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
