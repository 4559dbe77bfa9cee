/*
 * Shows one video card and fills it from a stream model. option passes settings to the model. load
 * builds a full-size RelativeLayout container once, places a FeedVideoHolder's view in it and asks
 * the model for media, binding the main item when a result arrives. into then attaches that
 * container to a host view, so load must come first: while container is null, into only logs an
 * error and returns.
 */
package cn.jiguang.junion.ui.stream.feed;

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
 * Feed 流视频
 */
public final class FeedStreamImpl implements FeedStream {

    private StreamOption option;
    private StreamModel<MediaInfo> model;
    private StreamItem<MediaInfo> itemHolder;

    private RelativeLayout container;


    public FeedStreamImpl() {
        if (model == null) {
            model = new MediaStreamModel(0);
        }
    }

    @Override
    public FeedStream option(StreamOption streamOption) {
        option = streamOption;
        if (model != null) {
            model.setOption(option);
        }
        return this;
    }

    @Override
    public FeedStream load(Context context) {
        return load(context, null);
    }

    @Override
    public FeedStream load(Context context, List<MediaInfo> mediaList) {
        // Fails at once rather than building views without a context.
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        // The container and holder are created on the first load only; later loads reuse them,
        // along with the context given first.
        if (container == null) {
            container = new RelativeLayout(context);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (itemHolder == null) {
            itemHolder = new FeedVideoHolder(context, container);
        }

        View view = itemHolder.getItemView();
        if (view != null) {
            // Emptying the container first lets a repeated load add the same item view again,
            // which would otherwise still have this container as its parent.
            container.removeAllViewsInLayout();
            container.addView(view);
        }

        // The caller's list goes to the model before loading; it is null when the one-argument
        // load was used.
        model.addMedia(mediaList);
        model.loadStream(new StreamCallback<MediaInfo>() {

            @Override
            public void onResult(MediaInfo mainMediaInfo, List<MediaInfo> mediaList) {
                // Only the main item is shown and the list delivered with it is ignored; a null
                // main item leaves the card as it was.
                if (mainMediaInfo != null) {
                    itemHolder.bind(mainMediaInfo, null);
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

        // A view can have only one parent, so the container is taken off any earlier host before
        // being added to the new one.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeViewInLayout(container);
        }
        parent.addView(container);
    }
}
