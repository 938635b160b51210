// Stand-in for the APM SDK's answer to a collected report (com.nd.apm, the maker's crash and
// analytics reporting SDK, not served by any registry): callers only wait for it.
package com.nd.apm.collect.resp;

public class CollectionResp {
}
