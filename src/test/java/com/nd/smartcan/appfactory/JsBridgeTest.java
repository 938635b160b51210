/*
 * Calls AppFactory's JS bridge from Java: sys.toast synchronously, and the cache DAO module, whose
 * newInstance sets up a list or detail DAO in the shared SmcContext for the calls that follow.
 * Asynchronous calls report through a Calls recorder: notify carries data, and success or fail
 * ends the call. call() polls the main looper until one of them arrives. Each test fills the cloud
 * store with the responses it needs.
 */
package com.nd.smartcan.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /** Records what a JS call hands back. */
    static class Calls implements IJsCallBack {
        /**
         * A call may notify more than once; success and fail stay null until it ends.
         */
        final List<String> notified = new ArrayList<>();
        String success;
        String fail;

        @Override
        public void success(Object result) {
            success = String.valueOf(result);
        }

        @Override
        public void fail(Object error) {
            fail = String.valueOf(error);
        }

        @Override
        public void notify(Object message) {
            notified.add(String.valueOf(message));
        }

        boolean ended() {
            // A call counts as ended on either outcome, so call() returns on failures too.
            return success != null || fail != null;
        }
    }

    /**
     * One context per test instance; newInstance and the calls after it must use this same
     * context.
     */
    private final SmcContext context = new SmcContext(AppFactory.instance().getApplicationContext());

    private Calls call(String method, String param) throws Exception {
        Calls calls = new Calls();
        // Always the cache DAO module; call() is used only after newInstance has configured it.
        AppFactory.instance().invokeJsAsync(context, AppFactory.JS_MODULE_CACHE_DAO, method, new JSONObject(param), calls);
        CloudStoreRule.await(calls::ended);
        return calls;
    }

    @Test
    public void sysToastShowsItsText() throws Exception {
        AppFactory.instance().invokeJsSync(context, "sys", "toast", new JSONObject("{\"message\":\"你好\"}"));
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listNextPageAndClearReturnWhatTheStoreHolds() throws Exception {
        cloud.store.put("/v0.1/news", "{\"items\":[{\"id\":1},{\"id\":2}],\"count\":2}");
        AppFactory.instance().invokeJsSync(context, AppFactory.JS_MODULE_CACHE_DAO, "newInstance",
                new JSONObject("{\"mode\":\"list\",\"api\":{\"url\":\"https://news.example/v0.1/news\"},\"pagesize\":2}"));
        Calls list = call("list", "{}");
        // The list arrives as one notify with items separated by ", ", followed by success
        // {"result":true}.
        assertEquals("[{\"id\":1}, {\"id\":2}]", list.notified.get(0));
        assertEquals("{\"result\":true}", list.success);

        Calls cached = call("list", "{}");
        // A second list is served with a single notify, from the cache.
        assertEquals(1, cached.notified.size());

        Calls next = call("nextPage", "{\"options\":{\"_maf_merge_previous_data\":true}}");
        // With the merge option, the next page's items are appended to the previous ones. The
        // store returns the same two items again, so four are notified.
        assertEquals("[{\"id\":1}, {\"id\":2}, {\"id\":1}, {\"id\":2}]", next.notified.get(0));

        // clearListCache succeeds with an empty string. The following list shows {"id":3}, the
        // store's new content, not the cached items.
        assertEquals("", call("clearListCache", "{}").success);
        cloud.store.put("/v0.1/news", "{\"items\":[{\"id\":3}]}");
        assertEquals("[{\"id\":3}]", call("list", "{}").notified.get(0));
    }

    @Test
    public void detailGetAndMissingData() throws Exception {
        cloud.store.put("/v0.1/news/7", "{\"id\":7,\"title\":\"t\"}");
        // ${id} in the URL is filled from the call's bind object: bind id 7 gives /v0.1/news/7.
        AppFactory.instance().invokeJsSync(context, AppFactory.JS_MODULE_CACHE_DAO, "newInstance",
                new JSONObject("{\"mode\":\"detail\",\"api\":{\"url\":\"/v0.1/news/${id}\"}}"));
        Calls get = call("get", "{\"bind\":{\"id\":7}}");
        // Both sides go through JSONObject.toString so key order and spacing match.
        assertEquals(new JSONObject("{\"id\":7,\"title\":\"t\"}").toString(), get.notified.get(0));
        assertEquals("", call("clearDetailCache", "{}").success);
        // a detail DAO is no list DAO
        assertEquals("This is not a list cachedao", call("list", "{}").fail);

        // Id 8 has nothing in the store, so get fails with a JSON error: result false and a
        // message starting STATUS_NOT_FOUND.
        Calls missing = call("get", "{\"bind\":{\"id\":8}}");
        JSONObject error = new JSONObject(missing.fail);
        assertEquals(false, error.getBoolean("result"));
        assertTrue(error.getString("message").startsWith("STATUS_NOT_FOUND"));
    }

    @Test
    public void newInstanceThroughTheAsyncPathReportsSuccessAndServesTheCalls() throws Exception {
        cloud.store.put("/v0.1/notices/7", "{\"id\":7}");
        Calls created = new Calls();
        AppFactory.instance().invokeJsAsync(context, AppFactory.JS_MODULE_CACHE_DAO, "newInstance",
                new JSONObject("{\"mode\":\"detail\",\"api\":{\"url\":\"/v0.1/notices/${id}\"}}"), created);
        // No wait here: the async newInstance must report before invokeJsAsync returns, with no
        // failure.
        assertTrue(created.ended());
        assertNull(created.fail);
        assertEquals(new JSONObject("{\"id\":7}").toString(), call("get", "{\"bind\":{\"id\":7}}").notified.get(0));
    }

    @Test
    public void wronglyTypedConstructParamFailsTheCallsInsteadOfQueryingElsewhere() throws Exception {
        cloud.store.put("/v0.1/news/7", "{\"id\":7}");
        AppFactory.instance().invokeJsSync(context, AppFactory.JS_MODULE_CACHE_DAO, "newInstance",
                new JSONObject("{\"mode\":\"detail\",\"pagesize\":\"abc\",\"api\":{\"url\":\"/v0.1/news/${id}\"}}"));
        // pagesize "abc" is not a number. Although /v0.1/news/7 holds data, get fails with message
        // "incorrect param".
        assertEquals("incorrect param", new JSONObject(call("get", "{\"bind\":{\"id\":7}}").fail).getString("message"));
    }
}
