// Stand-in for the factory's React Native page host (an engine that runs the React pages of
// components): this program holds no React pages, so no page address gives a fragment.
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.support.v4.app.Fragment;

public class ReactContainerFragment extends Fragment {

    public static Fragment getReactFragment(Context context, String reactUri) {
        return null;
    }
}
