/*
 * Shows a bottom-anchored dialog that lists the topics of a serialized TopicList and highlights
 * the topic containing the current video. It also reports topic shows and clicks. newInstance
 * packs the video id, type and list into the fragment arguments, and onCreate reads them back into
 * fields before onViewCreated builds the list. Tapping a row reports the click, posts a
 * TopicSelectedEvent with that topic id on EventBus2 and dismisses. The close image only
 * dismisses.
 */
package cn.jiguang.junion.ui.little.topic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.events.TopicSelectedEvent;
import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.TopicList;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;

import java.util.List;

public class TopicBottomDialog extends DialogFragment {
    private String videoId;
    private int videoType;
    /**
     * Stays null when arguments are missing, so every use below checks it first.
     */
    private TopicList topicList;

    private RecyclerView recyclerView;
    private ImageView closeButton;

    SingleTypeAdapter<TopicList.TopicEntity> adapter;

    /**
     * The values travel in the arguments Bundle rather than fields, so they survive when the
     * framework recreates the fragment through its no-arg constructor. The keys must match the
     * ones read in onCreate.
     */
    public static TopicBottomDialog newInstance(String videoId, @TopicItemHolder.Style int videoType, TopicList topicList) {
        TopicBottomDialog dialog = new TopicBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        bundle.putInt("video_type", videoType);
        bundle.putSerializable("topic_list", topicList);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null id, type 0 and null list. The
        // dialog then opens with an empty list and reports nothing.
        if (getArguments() != null) {
            videoId = getArguments().getString("video_id");
            videoType = getArguments().getInt("video_type");
            topicList = (TopicList) getArguments().getSerializable("topic_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_topic_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after initViews and again each time the view is recreated, so a show is reported
        // per view creation.
        reportTopicShow();
    }

    /**
     * Joins the topic ids with commas placed only between entries, so ids a, b, c give "a,b,c". A
     * null or empty list sends no report.
     */
    private void reportTopicShow() {
        if (topicList != null && topicList.getTopicList() != null && !topicList.getTopicList().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < topicList.getTopicList().size(); i++) {
                sb.append(topicList.getTopicList().get(i).getTopic_id());

                if (i < topicList.getTopicList().size() - 1) {
                    sb.append(",");
                }
            }
            ReportManager.getInstance().reportTopic(UserEvent.TOPIC_SHOW, "topicfeed", sb.toString());
        }
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycle_view);
        closeButton = view.findViewById(R.id.img_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter = new SingleTypeAdapter<TopicList.TopicEntity>().setItemFactory(new ViewHolderFactory<TopicList.TopicEntity>() {
            @Override
            public ItemViewHolder<TopicList.TopicEntity> createViewHolder(Context context, ViewGroup parent, int viewType) {
                TopicItemHolder holder = new TopicItemHolder(context, parent);
                // The lookup scans every topic each time a holder is created. Every holder gets
                // the same id and compares it against its own row in bind.
                String topicId = findTopicIdForVideo();
                holder.setTopicId(topicId);
                return holder;
            }
        }).setItemClickListener(new OnItemClickListener<TopicList.TopicEntity>() {
            @Override
            public void onItemClick(View v, int position, TopicList.TopicEntity item) {
                // A null item is ignored, with no report, event or dismiss.
                if (item == null) {
                    return;
                }
                ReportManager.getInstance().reportTopic(UserEvent.TOPIC_CLICK, "topicfeed", item.getTopic_id());
                // The click is reported and the event posted before dismiss, so listeners get the
                // topic id while the dialog is still closing.
                EventBus2.getInstance().post(new TopicSelectedEvent(item.getTopic_id()));
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With a null topicList the adapter gets no data and the list stays empty.
        if (topicList != null) {
            adapter.setData(topicList.getTopicList());
        }
    }

    /**
     * Returns the id of the first topic whose video_list holds an entry with a matching video_id,
     * or null if none does. TextUtils.equals treats two nulls as equal, so a null videoId matches
     * a video whose id is also null.
     */
    private String findTopicIdForVideo() {
        if (topicList == null || topicList.getTopicList() == null) {
            return null;
        }
        for (TopicList.TopicEntity entity : topicList.getTopicList()) {
            List<MediaInfo> mediaInfoList = entity.getVideo_list();
            if (mediaInfoList != null) {
                for(MediaInfo info:mediaInfoList){
                    if (TextUtils.equals(info.getVideo_id(), videoId)) {
                        return entity.getTopic_id();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.BottomSheet);
        Window window = dialog.getWindow();
        // Clearing the decor padding makes the width and height set below the real content size.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The height is fixed at 464dp converted to pixels, whatever the content.
        lp.height = ScreenUtils.dpToPx(getContext(), 464);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The width is the smaller of the two screen dimensions. A 1080 x 2340 screen gives 1080
        // in either orientation, so in landscape the sheet stays centred rather than spanning the
        // long side.
        lp.width = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
        window.setAttributes(lp);
        // A tap outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

}
