// Stand-in for Google Play's split install (an app-store service): see README.
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;

public class SplitInstallRequest {

    private final List<String> mModuleNames;

    private SplitInstallRequest(List<String> moduleNames) {
        mModuleNames = moduleNames;
    }

    public List<String> getModuleNames() {
        return mModuleNames;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final List<String> mModuleNames = new ArrayList<>();

        public Builder addModule(String moduleName) {
            mModuleNames.add(moduleName);
            return this;
        }

        public SplitInstallRequest build() {
            return new SplitInstallRequest(mModuleNames);
        }
    }
}
