// Stand-in for the APM SDK's bridge (com.nd.apm, the maker's crash and analytics reporting SDK,
// not served by any registry): hands its loaders the settings; the stand-in runs no other loader
// (behaviour, strategy), so no block is shared.
package com.nd.apm.bridge;

import com.nd.apm.PlutoApmConfig;

public class LoaderBridge implements ILoaderBridge {

    private final PlutoApmConfig mConfig;

    public LoaderBridge(PlutoApmConfig config) {
        mConfig = config;
    }

    @Override
    public ILoaderShareBlock getShareBlock(String name) {
        return null;
    }

    @Override
    public PlutoApmConfig getPlutoApmConfig() {
        return mConfig;
    }
}
