/*
 * Checks under Robolectric that the group member list and the member album list draw each row's
 * name, role label, title and avatar from the parsed beans and from the rule's store. The store is
 * seeded with a user record for 1601 and none for 1602. Each adapter is attached to a RecyclerView
 * by show(), and the test waits with await because the names arrive asynchronously. The text and
 * avatar helpers then read one child view of a row and compare it with the expected value.
 */
package com.nd.module_cloudalbum.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GroupMemberAdaptersTest {

    /**
     * The rule supplies the cloud.store that answers the adapters' requests, and the static await
     * used to poll for asynchronous results.
     */
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /** Shows the adapter's rows in a list on the screen. */
    private static RecyclerView show(ActivityController<Activity> screen, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(screen.get());
        list.setLayoutManager(new LinearLayoutManager(screen.get()));
        list.setAdapter(adapter);
        // The content view must be set before visible(), so that the list is attached and laid out
        // when the screen is shown.
        screen.get().setContentView(list);
        screen.start().resume().visible();
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // The child index equals the adapter position here only because the list starts at the top
        // and all rows fit on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String avatar(RecyclerView list, int row, int id) {
        // ImageLoader reports the URI it is currently loading into the view, so the avatar can be
        // checked before any image arrives.
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) list.getChildAt(row).findViewById(id));
    }

    @Test
    public void membersShowWithTheirNamesRolesAndAvatarsAndTheirAlbums() throws Exception {
        // Only user 1601 gets a nickname, so the 1602 row has to fall back to its uri as its name.
        cloud.store.put("/v0.93/users/1601", "{\"user_id\":1601,\"nick_name\":\"林青\"}");
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        ObjectMapper mapper = new ObjectMapper();
        // Grade 3 is expected to show the owner label "群主", and grade 1 is expected to hide the
        // label.
        List<GroupMember> members = mapper.readValue("[{\"uri\":\"1601\",\"grade\":3},{\"uri\":\"1602\",\"grade\":1}]",
                new TypeReference<List<GroupMember>>() { });
        RecyclerView list = show(screen, new GroupMemberListAdapter(screen.get(), members));
        // each row's name is looked up on its own
        CloudStoreRule.await(() -> list.getChildCount() == 2 && "林青".equals(text(list, 0, R.id.group_member_name))
                && !text(list, 1, R.id.group_member_name).isEmpty());
        assertEquals("1602", text(list, 1, R.id.group_member_name));
        assertEquals("群主", text(list, 0, R.id.group_member_addtype));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.group_member_addtype).getVisibility());
        // The check uses startsWith because the loading URI may carry more after the avatar
        // address for uid 1601 at size 320.
        assertTrue(avatar(list, 0, R.id.group_member_head_image).startsWith(UCManager.getInstance().getAvatarWithUid(1601, "", 320)));

        // There are three albums: category 1 with an image, category 3 with no image, and category
        // 2 with its own title. The first two get fixed titles, and the third keeps "春游".
        List<Album> albums = mapper.readValue("[{\"category\":1,\"user_id\":\"1601\",\"image\":{\"src\":\"dentry://c1\"}},"
                + "{\"category\":3,\"user_id\":\"1601\"},{\"category\":2,\"title\":\"春游\",\"user_id\":\"1602\"}]",
                new TypeReference<List<Album>>() { });
        // A fresh activity is built so that show() can run its start, resume and visible sequence
        // again with the album list as content.
        screen = Robolectric.buildActivity(Activity.class).create();
        RecyclerView albumList = show(screen, new GroupMemberAlbumListAdapter(screen.get(), albums));
        // The owner name of row 0 is resolved from user_id 1601 through the same user record.
        CloudStoreRule.await(() -> albumList.getChildCount() == 3 && "林青".equals(text(albumList, 0, R.id.tv_owner_name)));
        assertEquals("默认相册", text(albumList, 0, R.id.tv_album_title));
        assertEquals("我的头像", text(albumList, 1, R.id.tv_album_title));
        assertEquals("春游", text(albumList, 2, R.id.tv_album_title));
        // my portrait without a picture shows the default one
        assertEquals(R.drawable.cloudalbum_portrait_mine_picture_default,
                shadowOf(((ImageView) albumList.getChildAt(1).findViewById(R.id.iv_photo)).getDrawable()).getCreatedFromResId());
        // The avatar of the third album follows its user_id 1602, not the group member list.
        assertTrue(avatar(albumList, 2, R.id.iv_avatar).startsWith(UCManager.getInstance().getAvatarWithUid(1602, "", 320)));
    }
}
