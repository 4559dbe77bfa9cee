/*
 * Full-screen album page. It plays the album's items in a little-video fragment fed with a copy of
 * the shared list and shows the album name and icon in a bottom bar. The album popup opens on
 * first display, on each bar tap and on each new intent. While the page lives, the shared
 * title-bottom setting is 20; onDestroy restores the saved value.
 */
package cn.jiguang.junion.ui.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseActivity;
import cn.jiguang.junion.common.util.ViewUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;
import cn.jiguang.junion.ui.configs.LittleVideoConfig;
import cn.jiguang.junion.ui.little.JGLittleVideoFragment;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.YLLittleType;

import java.util.ArrayList;
import java.util.List;

public final class LittleAlbumActivity extends JGBaseActivity<LittleAlbumPresenter> {

    /**
     * The item travels as the data extra that the presenter reads. A non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK for Android to start the activity.
     */
    public static void start(Context context, MediaInfo mediaInfo) {
        Intent intent = new Intent(context, LittleAlbumActivity.class);
        if (mediaInfo != null) {
            intent.putExtra("data", mediaInfo);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View onCreateContentView(LayoutInflater layoutInflater) {
        // The previous value is saved before it is overwritten so onDestroy can put it back.
        savedDpTitleBottom = LittleVideoConfig.getInstance().getDpTitleBottom();
        LittleVideoConfig.getInstance()
                .setDpTitleBottom(20);
        return layoutInflater.inflate(R.layout.jg_activity_littlealbum, null);
    }

    int savedDpTitleBottom;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void initView(View view) {
        View albumBottomLayout = view.findViewById(R.id.rl_album);
        albumBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    // The click is reported with the first loaded item that is not the current
                    // one, and only when that item has album info. The popup opens either way.
                    MediaInfo other = presenter.findOtherMedia();
                    if (other != null && other.getAlbumInfo() != null) {
                        ReportManager.getInstance().reportAlbum(UserEvent.ALBUM_CLICK, other.getReferpage(), other.getAlbumInfo().getAlbum_id(), other.getVideo_id());
                    }
                }
                showAlbumFragment();
            }
        });
        bindAlbumInfo(view, presenter.getCurrentMedia());

        view.findViewById(R.id.player_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The player gets its own copies, so marking them with the album referpage leaves the
        // shared items unchanged. If copying fails, copyMediaList returns the shared list, and
        // these items are then the shared ones.
        List<MediaInfo> copyList = new ArrayList<>(presenter.copyMediaList());
        for (MediaInfo mi : copyList) {
            mi.setReferpage("album");
        }
        // Ads are switched off for this player page.
        LittlePageConfig config = new LittlePageConfig()
                .setAlbumViewState(1)
                .setLittleType(YLLittleType.ALBUM)
                .setAdEnable(false)
                .setMediaList(copyList);
        // The page starts on the opened episode even when earlier episodes arrive first.
        if (presenter.getCurrentMedia() != null) {
            config.setNowVideoId(presenter.getCurrentMedia().getVideo_id());
        }

        // The fragment is created once per activity instance and reused if initView runs again.
        if (littleFragment == null) {
            littleFragment = JGLittleVideoFragment.newInstance(config);
        }
        ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                .add2(R.id.content, littleFragment);

        showAlbumFragment();
    }

    private void bindAlbumInfo(View view, MediaInfo currentMedia) {
        // Without album info the bar keeps its layout defaults; the icon and the name are each set
        // only when present.
        if (currentMedia == null || currentMedia.getAlbumInfo() == null) {
            return;
        }
        ImageView albumIconView = view.findViewById(R.id.img_album);
        TextView albumNameView = view.findViewById(R.id.text_album);
        if (currentMedia.getAlbumInfo().getIcon() != null) {
            ImageLoader2.load(albumIconView, currentMedia.getAlbumInfo().getIcon());
        }

        if (currentMedia.getAlbumInfo().getDisplay() != null) {
            albumNameView.setText(currentMedia.getAlbumInfo().getDisplay());
        }
    }

    private Fragment littleFragment;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showAlbumFragment();
    }

    private Fragment albumFragment;

    /**
     * The first call adds the popup, built with the current item and style 2, which keeps the
     * cover's layout size. Later calls show the existing hidden fragment again.
     */
    private void showAlbumFragment() {
        if (albumFragment == null) {
            albumFragment = AlbumPopFragment.newInstance(2, presenter.getCurrentMedia());
            ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                    .animate()
                    .add2(R.id.album_frag_content, albumFragment);
        } else {
            ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                    .animate()
                    .show2(albumFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LittleVideoConfig.getInstance().setDpTitleBottom(savedDpTitleBottom);
    }
}
