// Stand-in for Fabric (the Twitter Kit's host, can't be had): it keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {

    private static List<Kit> sKits;

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        sKits = Arrays.asList(kits);
    }
}
