/*
 * Checks the request paths, query strings and bodies that EmotionMallHttp and EmotionMallHttpRx
 * use against the rule's store, and how they read the answers. The tests cover listing and paging,
 * a default package list that outlives a store failure, favourites fetched page by page,
 * favourites posted by code or md5, the owner-based availability check, and orders. codes() builds
 * the item lists, and held() tells whether the store has anything at a path.
 */
package com.nd.module_emotionmall.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EmotionMallHttpTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * codes(1, 2) yields {"items":["e1","e2"]}. A comma precedes every item except the first.
     */
    private static String codes(int from, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            items.append(i == from ? "" : ",").append("\"e").append(i).append("\"");
        }
        return "{\"items\":[" + items + "]}";
    }

    @Test
    public void theMallsListsPackagesCodesAndDownloadAddressComeFromTheService() throws Exception {
        // the app's start gave the mall its service address
        cloud.store.put("/v0.1/categories?category_id=c&$offset=2&$limit=5", "{\"items\":[{\"name\":\"动物\"}]}");
        // The package list is read in pages of 10 from the given offset, so offset 20 asks for
        // items 20 to 29.
        cloud.store.put("/v0.1/packages?category_id=c1&$offset=20&$limit=10", "{\"items\":[{\"pkg_id\":\"p21\"}]}");
        cloud.store.put("/v0.1/packages/p1", "{\"pkg_id\":\"p1\"}");
        cloud.store.put("/v0.1/packages/p1/emotions", codes(1, 2));
        cloud.store.put("/v0.1/defaults/packages", "{\"items\":[{\"pkg_id\":\"d1\"}]}");
        cloud.store.put("/v0.1/packages/p1/files/zip", "{\"url\":\"https://cs.example/p1.zip\"}");
        assertEquals("动物", EmotionMallHttp.getCategories("c", 2, 5).getItems().get(0).get("name"));
        assertEquals("p21", EmotionMallHttp.getPackageList(20, "c1").get(0).getPkgId());
        assertEquals("p1", EmotionMallHttp.getPackage("p1").getPkgId());
        assertEquals("[e1, e2]", EmotionMallHttp.getPackageEmotionCodes("p1").toString());
        assertEquals("https://cs.example/p1.zip", EmotionMallHttp.getZipDownloadUrl("p1"));

        // the default packages are kept for the user: they stay when the service fails
        assertEquals("d1", EmotionMallHttp.getDefaultPackages().get(0).getPkgId());
        // Once the store stops answering, the default packages still come back from the copy kept
        // for the user.
        cloud.store.stop();
        assertEquals("d1", EmotionMallHttp.getDefaultPackages().get(0).getPkgId());
        assertEquals("d1", EmotionMallHttp.getCachedDefaultPackages().get(0).getPkgId());
    }

    @Test
    public void favouritesComePageByPageUntilAShortPageAndArePostedByCodeOrMd5() throws Exception {
        // The first page is full with 100 codes and the second is short with 3. The total of 103
        // shows that the offset 103 page is never requested, because a short page ends the loop.
        cloud.store.put("/v0.1/fav/emotions?$offset=0&$limit=100", codes(0, 100));
        cloud.store.put("/v0.1/fav/emotions?$offset=100&$limit=100", codes(100, 3));
        cloud.store.put("/v0.1/fav/emotions?$offset=103&$limit=100", codes(103, 1));
        assertEquals(103, EmotionMallHttp.getFavEmotionCodes().size());

        // An empty code with no md5 returns null and posts nothing.
        assertNull(EmotionMallHttp.postFavEmotion("", null));
        assertFalse(held("/v0.1/fav/emotions"));
        EmotionMallHttp.postFavEmotion(null, "md5");
        assertEquals("md5", new JSONObject(CloudHost.get("/v0.1/fav/emotions")).getString("dentry_md5"));
        // When a code is given, the body carries the code and no dentry_md5, even though an md5
        // was also passed.
        assertEquals("e7", EmotionMallHttp.postFavEmotion("e7", "md5").code);
        assertFalse(new JSONObject(CloudHost.get("/v0.1/fav/emotions")).has("dentry_md5"));
    }

    @Test
    public void aPackageIsAvailableUnlessTheOwnerAnswerNamesIt() throws Exception {
        // no request for an empty id (the store would answer an empty query: available)
        ResultPostCheckEmotionAvailable empty = EmotionMallHttp.checkEmotionAvailable("");
        assertFalse(empty.available);
        assertNull(empty.pkgId);
        // With no owner answer stored, any package counts as available.
        assertTrue(EmotionMallHttp.checkEmotionAvailable("p1").available);

        // The owner answer maps a package id to an error code. Only the packages it names are
        // unavailable, and they carry that code as their error.
        cloud.store.put("/v0.1/packages/owner", "{\"p1\":\"IME/BILL_REQUIRED\"}");
        ResultPostCheckEmotionAvailable owned = EmotionMallHttp.checkEmotionAvailable("p1");
        assertFalse(owned.available);
        assertEquals("IME/BILL_REQUIRED", owned.error);
        assertTrue(EmotionMallHttp.checkEmotionAvailable("p2").available);
    }

    @Test
    public void theUsersOrderIsReadAndANewOrderIsPosted() throws Exception {
        cloud.store.put("/v0.1/orders/p1", "{\"pkg_id\":\"p1\"}");
        assertEquals("p1", EmotionMallHttpRx.getUserOrderObservable("p1").toBlocking().single().pkg_id);
        // An order the store does not hold comes back as a single null item, not as an error.
        assertNull(EmotionMallHttpRx.getUserOrderObservable("p2").toBlocking().single());
        // an empty list patches nothing
        assertNull(EmotionMallHttp.patchOrders(Collections.<String>emptyList()));

        PaymentChannel channel = new PaymentChannel();
        channel.value = "CHANNEL_CASH";
        // The cash channel returns no pay_params. The posted body names the channel and a
        // pay_source of 2.
        assertNull(EmotionMallHttpRx.postEmotionOrderObservable("p1", channel).toBlocking().single().pay_params);
        JSONObject order = new JSONObject(CloudHost.get("/v0.1/packages/p1/actions/order"));
        assertEquals("CHANNEL_CASH", order.getString("channel"));
        assertEquals(2, order.getInt("pay_source"));
        // A null channel yields a single null item.
        assertNull(EmotionMallHttpRx.postEmotionOrderObservable("p1", null).toBlocking().single());
    }

    private static boolean held(String path) {
        // Any IOException from the read counts as nothing held at the path.
        try {
            CloudHost.get(path);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
