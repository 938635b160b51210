/*
 * Holds one shared string constant, TAG, which other code can use as a fixed label.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public class Const {
    public static final String TAG = "c5e71b270dfbb37750ddbd4c312641f7";
public Const(){
        if (Boolean.FALSE) {
                System.out.println(Hack.class);
        }
        }
}
