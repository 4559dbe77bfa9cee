/*
 * Shows a bottom sheet of videos related to one video id in a two-column grid. Tapping a cell
 * opens the little-video player on that cell. The id travels in the fragment arguments and is read
 * back in onCreate. onViewCreated builds the grid, then starts the request. The request callback
 * refills the same mediaList the adapter was given and notifies it. playFromPosition rotates that
 * list so playback starts at the tapped video. onCreateDialog sizes and anchors the window, and
 * onDismiss forwards dismissal to an optional listener.
 */
package cn.jiguang.junion.ui.little.relate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.ToastUtil;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.MediaList;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;
import cn.jiguang.junion.request.DataRequestManager;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.YLLittleType;

import java.util.ArrayList;
import java.util.List;

public class RelateBottomDialog extends DialogFragment {
    private String videoId;
    /**
     * Shared with the adapter by reference. It is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the current data.
     */
    private final List<MediaInfo> mediaList = new ArrayList<>();
    SingleTypeAdapter<MediaInfo> adapter;
    private DialogInterface.OnDismissListener dismissListener;

    public static RelateBottomDialog newInstance(String videoId) {
        RelateBottomDialog dialog = new RelateBottomDialog();
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        dialog.setArguments(args);
        return dialog;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString("video_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the window size comes from onCreateDialog instead.
        return inflater.inflate(R.layout.layout_relate_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after initViews because the success callback calls adapter.notifyDataChanged.
        loadRelateVideos(videoId);
    }

    private void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelateBottomDialog.this.dismiss();
            }
        });
        adapter = new SingleTypeAdapter<MediaInfo>().setItemFactory(new ViewHolderFactory<MediaInfo>() {
            @Override
            public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                return new RelateItemViewHolder(context, parent);
            }
        }).setItemClickListener(new OnItemClickListener<MediaInfo>() {
            @Override
            public void onItemClick(View view, int position, MediaInfo data) {
                if (data == null) {
                    return;
                }
                RelateBottomDialog.this.playFromPosition(position, data);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter.setData(mediaList);
    }

    /**
     * The position is clamped into the list. The list is then rotated, so wrapping past the end
     * continues from the start. Example: five videos and position 2 give the order 2, 3, 4, 0, 1.
     * The player opens as RELATE with ads off. The report pairs the tapped video's id with the id
     * this sheet was opened for.
     */
    private void playFromPosition(int position, MediaInfo model) {
        if (mediaList.isEmpty() || getActivity() == null) {
            return;
        }
        if (position < 0) {
            position = 0;
        }
        if (position > mediaList.size() - 1) {
            position = mediaList.size() - 1;
        }
        List<MediaInfo> playList = new ArrayList<>();
        playList.addAll(mediaList.subList(position, mediaList.size()));
        playList.addAll(mediaList.subList(0, position));
        LittlePageConfig littlePageConfig = new LittlePageConfig()
                .setLittleType(YLLittleType.RELATE)
                .setAdEnable(false)
                .setMediaList(playList);
        JGLittleVideoActivity.start(getActivity(), littlePageConfig);
        if (model != null) {
            ReportManager.getInstance().reportRelate(UserEvent.REC_PLAY, model.getVideo_id(), videoId);
        }
    }


    private void loadRelateVideos(String videoId) {
        // A null or empty id sends no request, and the grid stays empty.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        DataRequestManager.getInstance().requestMediaList(videoId, new ResponseCallback<MediaList>() {

            @Override
            public void onSuccess(MediaList data) {
                // A missing body or list is treated like a failed request. The current list is
                // kept and only a toast is shown.
                if (data == null || data.getData() == null) {
                    ToastUtil.show(getContext(), "数据获取失败");
                    return;
                }
                mediaList.clear();
                mediaList.addAll(data.getData());
                adapter.notifyDataChanged();
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                ToastUtil.show(getContext(), "数据获取失败");
            }
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.BottomSheet);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The sheet is a fixed 460dp high and pinned to the bottom centre.
        lp.height = ScreenUtils.dpToPx(getContext(), 460);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Takes the smaller screen side, so in landscape the sheet is no wider than the portrait
        // width.
        lp.width = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The outside listener runs after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
