/*
 * Drives the company album screens from the catalog grid down to the album list. openCompanyAlbum
 * starts CloudalbumBusinessActivity for org 3301 from MainActivity, and next builds whatever
 * activity was recorded as started last. openCatalog clicks a grid cell to reach
 * CloudalbumBusinessListActivity. The seeded catalogs are ids 7 and 8, and albums(from, count)
 * builds album pages keyed by catalog path, including an offset query for the second page. The
 * tests cover the three-column grid and its cover, refresh to an empty catalog list, paging,
 * switching catalog by popup and by refresh event, and the empty and failed loads.
 */
package com.nd.module_cloudalbum.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.MainActivity;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.ui.adapter.BusinessListAlbumDisplayAdapter;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyAlbumScreensTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Two catalogs: 7 with a cover at dentry d7 and 8 without one. Grid positions 0 and 1 follow
     * this order.
     */
    private static final String CATALOGS = "{\"items\":[{\"catalog_id\":7,\"title\":\"年会\",\"image\":{\"src\":\"dentry://d7\"}},"
            + "{\"catalog_id\":8,\"title\":\"团建\"}]}";

    /**
     * Each call consumes one recorded start from the application shadow, so calls must follow the
     * clicks that started the screens one for one.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static CloudalbumBusinessActivity openCompanyAlbum() {
        CloudalbumBusinessActivity.start(Robolectric.buildActivity(MainActivity.class).setup().get(), "3301", AlbumOwner.OWNER_TYPE_ORG);
        return next(CloudalbumBusinessActivity.class);
    }

    /** The company album's catalogs, the one at the position opened. */
    private static CloudalbumBusinessListActivity openCatalog(int position) throws InterruptedException {
        // Waits for both catalog cells to be laid out, so a click at position 0 or 1 hits an
        // existing child.
        RecyclerView grid = openCompanyAlbum().findViewById(R.id.recyclerview_albums);
        CloudStoreRule.await(() -> grid.getChildCount() == 2);
        grid.getChildAt(position).performClick();
        return next(CloudalbumBusinessListActivity.class);
    }

    /**
     * Builds one page of count albums numbered from from. For example, albums(21, 3) gives a21 to
     * a23 titled 相册21 to 相册23, each with photos_num equal to its number. Every item except the
     * first is preceded by a comma.
     */
    private static String albums(int from, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            items.append(i == from ? "" : ",").append("{\"album_id\":\"a").append(i).append("\",\"title\":\"相册").append(i)
                    .append("\",\"photos_num\":").append(i).append("}");
        }
        return "{\"items\":[" + items + "]}";
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerview_albums);
    }

    /**
     * Row counts laid-out children. The album list has one extra child after its albums (21 items
     * for 20 albums), so row 0 is the first album.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv)).getText().toString();
    }

    /**
     * The tests rely on two values: 0 after a full page of twenty, when more can be fetched, and 2
     * after a short page, when nothing more is loaded.
     */
    private static int loadState(RecyclerView list) {
        return ((BusinessListAlbumDisplayAdapter) list.getAdapter()).getLoadState();
    }

    @Test
    public void theCompanyAlbumShowsItsCatalogsInThreeColumnsAndOpensOne() throws Exception {
        cloud.store.put("/v0.1/catalogs", CATALOGS);
        cloud.store.put("/v0.1/catalogs/8/albums", albums(1, 2));
        RecyclerView grid = openCompanyAlbum().findViewById(R.id.recyclerview_albums);
        CloudStoreRule.await(() -> grid.getChildCount() == 2);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("年会", title(grid, 0));
        // the cover, loading from the content service (the loader keys it by address and view size)
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) grid.getChildAt(0).findViewById(R.id.iv_photo))
                .startsWith(CsManager.getDownCsUrlByRangeDen("d7", CsManager.CS_FILE_SIZE.SIZE_160) + "_"));

        grid.getChildAt(1).performClick();
        CloudalbumBusinessListActivity catalog = next(CloudalbumBusinessListActivity.class);
        assertEquals("团建", ((TextView) catalog.findViewById(R.id.tv_class)).getText().toString());
        // Two albums plus the trailing row make three children.
        CloudStoreRule.await(() -> list(catalog).getChildCount() == 3);
        assertEquals("相册2", title(list(catalog), 1));
        // photos_num 2 is shown with the 张 suffix.
        assertEquals("2张", ((TextView) list(catalog).getChildAt(1).findViewById(R.id.tv_num)).getText().toString());
        // fewer than a page: nothing more to load
        assertEquals(2, loadState(list(catalog)));
    }

    @Test
    public void pullingRefreshesTheCatalogsAndNoCatalogShowsTheEmptyTip() throws Exception {
        cloud.store.put("/v0.1/catalogs", CATALOGS);
        CloudalbumBusinessActivity activity = openCompanyAlbum();
        CloudStoreRule.await(() -> list(activity).getChildCount() == 2);
        // Reseeding an empty list before the refresh makes the reload return no catalogs, so the
        // empty tip shows and the grid is hidden.
        cloud.store.put("/v0.1/catalogs", "{\"items\":[]}");
        // Calls the refresh handler directly instead of performing a pull gesture.
        activity.onRefresh();
        CloudStoreRule.await(() -> activity.findViewById(R.id.tv_empty_tips).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void aCatalogsAlbumsComeTwentyAtATimeAndMoreOnScroll() throws Exception {
        cloud.store.put("/v0.1/catalogs", CATALOGS);
        cloud.store.put("/v0.1/catalogs/7/albums", albums(1, 20));
        // The first page is requested without a query and holds exactly twenty albums. The next
        // request is for offset=20&limit=20, and this path answers it with three more.
        cloud.store.put("/v0.1/catalogs/7/albums?offset=20&limit=20", albums(21, 3));
        CloudalbumBusinessListActivity catalog = openCatalog(0);
        RecyclerView list = list(catalog);
        // Twenty albums plus the trailing row give 21 items, and a full page leaves the load state
        // at 0.
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(0, loadState(list));

        // Scrolling far past the end brings the last row into view. Twenty-three albums plus the
        // trailing row then give 24 items, and the short second page sets the load state to 2.
        list.scrollBy(0, 100000);
        CloudStoreRule.await(() -> list.getAdapter().getItemCount() == 24);
        assertEquals(2, loadState(list));
        // catalog.albums holds every loaded album in order, so index 22 is the third album of the
        // second page.
        assertEquals("相册23", catalog.albums.get(22).getTitle());
    }

    @Test
    public void theClassPopupSwitchesTheCatalogAndARefreshEventReloadsIt() throws Exception {
        cloud.store.put("/v0.1/catalogs", CATALOGS);
        cloud.store.put("/v0.1/catalogs/7/albums", albums(1, 1));
        cloud.store.put("/v0.1/catalogs/8/albums", albums(5, 2));
        CloudalbumBusinessListActivity catalog = openCatalog(0);
        CloudStoreRule.await(() -> list(catalog).getChildCount() == 2);

        catalog.findViewById(R.id.tv_class).performClick();
        // The popup's ListView lists the two catalogs. Clicking position 1 selects catalog 8,
        // whose two albums plus the trailing row then fill the list.
        ListView classes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, classes.getCount());
        classes.performItemClick(null, 1, 1);
        CloudStoreRule.await(() -> list(catalog).getChildCount() == 3);
        assertEquals("团建", ((TextView) catalog.findViewById(R.id.tv_class)).getText().toString());
        assertEquals("相册5", title(list(catalog), 0));

        // Reseeding catalog 8 and posting refreshAction on the EventBus reloads the current
        // catalog, which now has three albums plus the trailing row.
        cloud.store.put("/v0.1/catalogs/8/albums", albums(9, 3));
        EventBus.postEvent(CloudalbumBusinessListActivity.refreshAction);
        CloudStoreRule.await(() -> list(catalog).getChildCount() == 4);
        assertEquals("相册9", title(list(catalog), 0));
    }

    @Test
    public void noAlbumShowsTheEmptyTipAndAFailedLoadToasts() throws Exception {
        cloud.store.put("/v0.1/catalogs", CATALOGS);
        cloud.store.put("/v0.1/catalogs/7/albums", "{\"items\":[]}");
        CloudalbumBusinessListActivity empty = openCatalog(0);
        CloudStoreRule.await(() -> empty.findViewById(R.id.tv_empty_tips).getVisibility() == View.VISIBLE);

        // Catalog 8 has no albums response seeded in this test, so its load fails. The swipe
        // spinner must have stopped by the time the failure toast shows.
        CloudalbumBusinessListActivity failing = openCatalog(1);
        CloudStoreRule.await(() -> "加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, ((android.support.v4.widget.SwipeRefreshLayout) failing.findViewById(R.id.swipe_container)).isRefreshing());
    }
}
