// Stand-in for the APM SDK's bridge to its loaders (com.nd.apm, the maker's crash and analytics
// reporting SDK, not served by any registry).
package com.nd.apm.bridge;

import com.nd.apm.PlutoApmConfig;

public interface ILoaderBridge {

    /** The block another loader shares under this name, or null. */
    ILoaderShareBlock getShareBlock(String name);

    PlutoApmConfig getPlutoApmConfig();
}
