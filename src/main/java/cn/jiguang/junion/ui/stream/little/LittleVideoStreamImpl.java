/*
 * Shows one little video card fed by a stream model. option hands the caller's settings to the
 * model unchanged. load creates a full-size container and a LittleVideoHolder once, puts the card
 * in the container and binds only the main item of each result. into attaches the container to a
 * host and needs load to have run first; otherwise it logs an error and returns.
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
 * 小视频播放单个流
 */

public final class LittleVideoStreamImpl implements LittleStream {


    private StreamOption option;
    private StreamModel<MediaInfo> model;
    private StreamItem<MediaInfo> itemHolder;

    private RelativeLayout container;


    public LittleVideoStreamImpl() {
        if (model == null) {
            model = new MediaStreamModel(1);
        }
    }

    @Override
    public LittleStream option(StreamOption streamOption) {
        // Stored as given, null included, unlike CardStreamImpl, which rebuilds the option.
        option = streamOption;
        if (model != null) {
            model.setOption(option);
        }
        return this;
    }



    @Override
    public LittleStream load(Context context) {
        return load(context, null);
    }

    @Override
    public LittleStream load(Context context, List<MediaInfo> mediaList) {
        // Fails at once rather than building views without a context.
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        // Created on the first load only, so later loads reuse the first context's container and
        // holder.
        if (container == null) {
            container = new RelativeLayout(context);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (itemHolder == null) {
            itemHolder = new LittleVideoHolder(context, container);
        }

        View view = itemHolder.getItemView();
        if (view != null) {
            // Clearing first allows the same item view to be added again on a repeated load.
            container.removeAllViewsInLayout();
            container.addView(view);
        }

        // A null list from the one-argument load is passed on as is.
        model.addMedia(mediaList);
        model.loadStream(new StreamCallback<MediaInfo>() {

            @Override
            public void onResult(MediaInfo mainMediaInfo, List<MediaInfo> mediaList) {
                // Only the main item is shown; the delivered list is ignored, and a null main item
                // leaves the card unchanged.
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
            Logger.error("LittleStream", "parent must not be null");
            return;
        }

        if (container == null) {
            Logger.error("LittleStream", "should call load first");
            return;
        }

        // Detaching from any earlier parent is needed because a view can have only one parent.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeViewInLayout(container);
        }
        parent.addView(container);
    }
}
