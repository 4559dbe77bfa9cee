/*
 * Shows a horizontal strip of little video cards fed by a stream model. It follows the same
 * lifecycle as the other streams: option, then load, which creates the container and
 * CardStreamHolder once and asks the model for media, then into to attach the container to a host.
 * Unlike them, option rewrites the caller's settings through buildOption, and each result's whole
 * media list, not the main item, becomes the cards.
 */
package cn.jiguang.junion.ui.stream.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.stream.StreamCallback;
import cn.jiguang.junion.ui.stream.StreamItem;
import cn.jiguang.junion.ui.stream.StreamOption;
import cn.jiguang.junion.ui.stream.model.MediaStreamModel;
import cn.jiguang.junion.ui.stream.model.StreamModel;

import java.util.List;

/**
 * 小视频卡片流
 */

public final class CardStreamImpl implements LittleStream {


    private StreamOption option;
    private StreamModel<MediaInfo> model;
    private StreamItem<MediaInfo> itemHolder;

    private RelativeLayout container;

    public CardStreamImpl() {
        if (model == null) {
            model = new MediaStreamModel(1);
        }
    }

    @Override
    public LittleStream option(StreamOption streamOption) {
        // A null option is ignored, keeping any earlier one.
        if (streamOption != null) {
            option = buildOption(streamOption);
            if (model != null) {
                model.setOption(option);
            }
        }
        return this;
    }

    /**
     * 需要判断一些option
     */
    private StreamOption buildOption(StreamOption streamOption) {
       // Only the video count and channel id are copied from the caller; both modes are fixed, and
       // any other setting the caller made is dropped.
       return new StreamOption.Builder()
                .videoNum(Math.max(streamOption.getNum(), 4)) // 至少4个
                .channelId(streamOption.getChannel_id()) // 频道id
                .requestMode(2)
                .dataObtainMode(3)
                .build();
    }

    @Override
    public LittleStream load(Context context) {
        return load(context, null);
    }

    @Override
    public LittleStream load(Context context, List<MediaInfo> mediaList) {
        if (context == null) {
            // Fails at once rather than building views without a context.
            throw new IllegalArgumentException("context must not be null");
        }
        // The container and holder are created once and reused by later loads.
        if (container == null) {
            container = new RelativeLayout(context);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (itemHolder == null) {
            itemHolder = new CardStreamHolder(context, container);
        }

        View view = itemHolder.getItemView();
        if (view != null) {
            // Emptying the container first lets the same item view be added again on a repeated
            // load.
            container.removeAllViewsInLayout();
            container.addView(view);
        }

        // A null list from the one-argument load is passed on as is.
        model.addMedia(mediaList);
        model.loadStream(new StreamCallback<MediaInfo>() {

            @Override
            public void onResult(MediaInfo mainMediaInfo, List<MediaInfo> mediaList) {
                if (mainMediaInfo != null) {
                    // The result list becomes the cards; the main item only decides whether
                    // binding happens at all.
                    itemHolder.bind(mainMediaInfo, mediaList);
                }
            }
        });

        return this;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void into(ViewGroup parent) {
        if (parent == null) {
            Logger.error("FeedStream", "parent must not be null");
            return;
        }

        if (container == null) {
            Logger.error("FeedStream", "should call load first");
            return;
        }

        // The container is taken off any earlier parent before being added, because a view can
        // have only one parent.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeViewInLayout(container);
        }
        parent.addView(container);
    }
}
