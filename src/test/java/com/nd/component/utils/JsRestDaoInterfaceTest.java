/*
 * Calls JsRestDaoInterface's get, post, put and delete directly with a JSON argument object, as a
 * page would, and checks the JSON string each returns against the rule's store. Successful calls
 * answer result true with the body in returnMessage; refused ones answer result false with a
 * message.
 */
package com.nd.component.utils;

import static org.junit.Assert.assertEquals;

import com.nd.smartcan.appfactory.CloudStoreRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No file registers the interface as a JS module: it is called here as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class JsRestDaoInterfaceTest {

    /**
     * Store keys are this address's path with the object id or query added, such as
     * "/v1/notes/n1".
     */
    static final String NOTES = "https://note.example/v1/notes";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private final JsRestDaoInterface rest = new JsRestDaoInterface();

    /**
     * Lets the arguments be written with single quotes: "{'uri':'x'}" becomes {"uri":"x"}, and an
     * escaped \' inside data becomes \", so data stays a JSON string.
     */
    static JSONObject call(String json) throws Exception {
        return new JSONObject(json.replace('\'', '"'));
    }

    @Test
    public void answersAPagesGetPostPutAndDeleteFromTheStore() throws Exception {
        cloud.store.put("/v1/notes/n1", "{\"title\":\"笔记\"}");
        // The param map becomes this query, with "a/b" encoded as "a%2Fb".
        cloud.store.put("/v1/notes?page=2&tag=a%2Fb", "{\"items\":[]}");
        // The expected returnMessage carries the stored body with its double quotes as single
        // quotes.
        assertEquals("{\"result\":true,\"returnMessage\":\"{'title':'笔记'}\"}",
                rest.get(null, call("{'uri':'" + NOTES + "','objID':'n1'}")));
        assertEquals("{\"result\":true,\"returnMessage\":\"{'items':[]}\"}",
                rest.get(null, call("{'uri':'" + NOTES + "','param':{'page':'2','tag':'a/b'}}")));

        assertEquals("{\"result\":true,\"returnMessage\":\"{'title':'新'}\"}",
                rest.post(null, call("{'uri':'" + NOTES + "','data':'{\\'title\\':\\'新\\'}'}")));
        // Its answer is not checked; the following get shows the stored title changed.
        rest.put(null, call("{'uri':'" + NOTES + "','objID':'n1','data':'{\\'title\\':\\'改\\'}'}"));
        assertEquals("{\"result\":true,\"returnMessage\":\"{'title':'改'}\"}",
                rest.get(null, call("{'uri':'" + NOTES + "','objID':'n1'}")));

        // Delete reports success with "result is null" as its message.
        assertEquals("{\"result\":true,\"returnMessage\":\"result is null\"}",
                rest.delete(null, call("{'uri':'" + NOTES + "','objID':'n1'}")));
        assertEquals(false, new JSONObject(rest.get(null, call("{'uri':'" + NOTES + "','objID':'n1'}"))).getBoolean("result"));
    }

    @Test
    public void aMissingUriIsRefused() throws Exception {
        // Refusals use the key message, not returnMessage.
        assertEquals("{\"result\":false,\"message\":\"uri is null\"}", rest.delete(null, call("{'objID':'n1'}")));
        assertEquals("{\"result\":false,\"message\":\"objID is null\"}", rest.put(null, call("{'uri':'" + NOTES + "','data':'{}'}")));
    }
}
