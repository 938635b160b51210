/*
 * Checks how MicroblogMultiMediaHolder lays out a microblog's video, audio and pictures, and what
 * a tap passes to PhotoViewPagerFragment. show inflates the multimedia layout, stores and reads
 * back the microblog through WeiboTestData, and binds it. viewer reads the fragment's "position"
 * and "pics" arguments. The addition field carries a JSON string with the video and audio, and it
 * can add a layout_id that moves the pictures into a separate pattern.
 */
package com.nd.android.weiboui.widget.weibo.viewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboTestData;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * A very tall screen lets the grid lay out all of its cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-h2000dp")
public class MicroblogMultiMediaHolderTest {

    /**
     * Three pictures, d1 to d3, given as a JSON fragment that is spliced into each microblog.
     */
    static final String IMAGES = "\"images\":[{\"id\":\"d1\"},{\"id\":\"d2\"},{\"id\":\"d3\"}]";
    /**
     * Escaped twice because it sits inside the addition string; callers add the closing brace,
     * with or without layout_id. It holds video v1 with cover c1, and audio a1 lasting 5 seconds.
     */
    static final String MEDIA = "{\\\"video\\\":{\\\"videoid\\\":\\\"v1\\\",\\\"image\\\":{\\\"imageid\\\":\\\"c1\\\"}},"
            + "\\\"audio\\\":{\\\"audioid\\\":\\\"a1\\\",\\\"duration\\\":5}";

    /**
     * These bytes are served as the download for image g1 in the GIF test.
     */
    static final String GIF = "R0lGODlhAQABAIAAAP///wAAACwAAAAAAQABAAACAkQBADs=";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private final FragmentActivity mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** The multimedia block of a microblog as a list row shows it. */
    View show(String json, boolean isFromDetail) throws Exception {
        View block = View.inflate(mActivity, R.layout.weibo_view_microblog_multimedia, null);
        mActivity.setContentView(block);
        new MicroblogMultiMediaHolder(mActivity, block, isFromDetail, 1).updateView(WeiboTestData.microblog(cloud, json));
        ShadowLooper.idleMainLooper();
        return block;
    }

    @SuppressWarnings("unchecked")
    List<Info> viewer(int[] position) {
        Fragment viewer = mActivity.getSupportFragmentManager().findFragmentByTag(PhotoViewPagerFragment.class.getName());
        position[0] = viewer.getArguments().getInt("position");
        return (List<Info>) viewer.getArguments().getSerializable("pics");
    }

    @Test
    public void videoAudioAndPicturesShareOneGridAndAPictureTapOpensTheViewerAtIt() throws Exception {
        View block = show("{\"id\":\"m1\",\"uid\":2,\"addition\":\"" + MEDIA + "}\"," + IMAGES + "}", false);
        GridView grid = block.findViewById(R.id.gvImageContent);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, block.findViewById(R.id.AVGridView).getVisibility());
        // The five cells are the video, the audio and three pictures; the audio cell at index 1
        // shows its 5-second length.
        assertEquals(5, grid.getChildCount());
        assertEquals("语音 5″", ((TextView) grid.getChildAt(1)).getText().toString());

        // Grid cell 3 is picture d2. The viewer gets the video and the three pictures but not the
        // audio, so d2 sits at index 2 and position is 2.
        grid.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        int[] position = new int[1];
        List<Info> infos = viewer(position);
        assertEquals(4, infos.size());
        assertTrue(infos.get(0) instanceof VideoInfo);
        assertTrue(infos.get(2) instanceof PicInfo);
        assertTrue(infos.get(2).getUrl().endsWith("dentryId=d2"));
        assertEquals(2, position[0]);
    }

    @Test
    public void aVideoBeforeTheAudioOpensTheViewerAtTheVideo() throws Exception {
        // Cell 0 is the video, so the viewer opens at position 0, which holds a VideoInfo.
        View block = show("{\"id\":\"m1\",\"uid\":2,\"addition\":\"" + MEDIA + "}\"," + IMAGES + "}", false);
        ((GridView) block.findViewById(R.id.gvImageContent)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        int[] position = new int[1];
        assertTrue(viewer(position).get(0) instanceof VideoInfo);
        assertEquals(0, position[0]);
    }

    @Test
    public void aSingleGifOnTheDetailPlaysOnceLoadedAndOpensTheViewer() throws Exception {
        // Puts the bytes at g1's download URL so the GIF load finds them.
        CloudHost.put(CsManager.getDownCsUrlByRangeDen("g1"), Base64.decode(GIF, Base64.DEFAULT));
        View block = show("{\"id\":\"m3\",\"uid\":2,\"images\":[{\"id\":\"g1\",\"ext\":\"gif\",\"width\":1,\"height\":1}]}", true);
        View gif = block.findViewById(R.id.ivGif);
        // The GIF loads asynchronously, so the test waits until ivGif is shown.
        CloudStoreRule.await(() -> gif.getVisibility() == View.VISIBLE);
        // With a single GIF on the detail screen, both the preview and the grid are hidden.
        assertEquals(View.GONE, block.findViewById(R.id.ivPreShow).getVisibility());
        assertEquals(View.GONE, block.findViewById(R.id.gvImageContent).getVisibility());
        gif.performClick();
        ShadowLooper.idleMainLooper();
        int[] position = new int[1];
        assertEquals(1, viewer(position).size());
    }

    @Test
    public void aPictureLayoutPlacesThePicturesApartFromTheVideo() throws Exception {
        // With layout_id 1 the pictures go into rlPrivilegeImageContainer. AVGridView holds only
        // the video and the audio, and the divider is shown.
        View block = show("{\"id\":\"m2\",\"uid\":2,\"addition\":\"" + MEDIA + ",\\\"layout_id\\\":\\\"1\\\"}\"," + IMAGES + "}", true);
        assertEquals(View.GONE, block.findViewById(R.id.gvImageContent).getVisibility());
        assertEquals(2, ((GridView) block.findViewById(R.id.AVGridView)).getChildCount());
        assertEquals(View.VISIBLE, block.findViewById(R.id.AVDevider).getVisibility());
        ViewGroup pattern = block.findViewById(R.id.rlPrivilegeImageContainer);
        assertEquals(3, pattern.getChildCount());
        // In the pattern, the first picture is twice as wide as the second.
        assertEquals(2 * pattern.getChildAt(1).getLayoutParams().width, pattern.getChildAt(0).getLayoutParams().width);

        // The third pattern picture is d3. The viewer lists the video and then d1 to d3, so it
        // opens at position 3.
        pattern.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        int[] position = new int[1];
        assertEquals(4, viewer(position).size());
        assertEquals(3, position[0]);
    }
}
