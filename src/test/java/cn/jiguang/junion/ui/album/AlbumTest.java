package cn.jiguang.junion.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.little.JGLittleVideoFragment;
import cn.jiguang.junion.ui.little.LittleVideoPresenter2;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The album player opened on episode 2: the popup loads the episodes before and after it from the
 * server, and the player's album source gets the same pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    private static List<String> ids(List<?> list) {
        List<String> ids = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof MediaInfo) {
                ids.add(((MediaInfo) o).getVideo_id());
            }
        }
        return ids;
    }

    @Test
    public void albumPagesLoadBothWaysAroundTheOpenedEpisode() throws Exception {
        JUnionTestSupport.initSdk();
        MediaInfo episode = new Gson().fromJson("{\"video_id\":\"u2\",\"title\":\"厨房日记 第2集\",\"video_type\":2,"
                + "\"album_info\":{\"album_id\":\"al1\",\"order_num\":2,\"display\":\"厨房日记（共4集）\",\"order_desc\":\"第2集 · \"}}", MediaInfo.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LittleAlbumActivity.start(host, episode);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LittleAlbumActivity.class.getName(), intent.getComponent().getClassName());
        LittleAlbumActivity screen = Robolectric.buildActivity(LittleAlbumActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        JUnionTestSupport.layout(root);

        AlbumDataModel data = new ViewModelProvider(screen).get(AlbumDataModel.class);
        JUnionTestSupport.await(() -> data.getMediaList().size() == 4);
        assertEquals("[u1, u2, u3, u4]", ids(data.getMediaList()).toString());
        assertEquals("u2", data.currentMedia.getVideo_id());

        JUnionTestSupport.show(root, 500);
        List<String> texts = JUnionTestSupport.texts(root);
        // the popup lists the episodes, the bar names the album
        assertTrue(texts.contains("第1集 · 厨房日记 第1集"));
        assertTrue(texts.contains("第4集 · 厨房日记 第4集"));
        assertTrue(texts.contains("厨房日记（共4集）"));

        // the player page holds the same episodes in the same order
        JGLittleVideoFragment player = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof JGLittleVideoFragment) {
                player = (JGLittleVideoFragment) f;
            }
        }
        LittleVideoPresenter2 presenter = JUnionTestSupport.presenter(player);
        JUnionTestSupport.await(() -> ids(presenter.getMediaList()).size() == 4);
        assertEquals("[u1, u2, u3, u4]", ids(presenter.getMediaList()).toString());
        assertFalse(ids(presenter.getMediaList()).contains("u5"));

        // a tap on an episode in the popup selects it and hides the popup
        AlbumPopFragment popup = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumPopFragment) {
                popup = (AlbumPopFragment) f;
            }
        }
        View row = null;
        for (TextView t : JUnionTestSupport.find(popup.getView(), TextView.class)) {
            if (t.getText().toString().equals("第4集 · 厨房日记 第4集")) {
                row = t;
            }
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        JUnionTestSupport.show(root, 500);
        assertTrue(popup.isHidden());
        assertEquals("u4", data.currentMedia.getVideo_id());
    }
}
