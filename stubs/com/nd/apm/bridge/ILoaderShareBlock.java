// Stand-in for the APM SDK's shared data block (com.nd.apm, the maker's crash and analytics
// reporting SDK, not served by any registry).
package com.nd.apm.bridge;

import org.json.JSONObject;

public interface ILoaderShareBlock {

    JSONObject getValue(String key);
}
