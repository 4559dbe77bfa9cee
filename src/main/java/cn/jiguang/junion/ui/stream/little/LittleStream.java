package cn.jiguang.junion.ui.stream.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.stream.StreamOption;

import java.util.List;

/**
 * A video card the host embeds: set the option, load (optionally with videos of its own), then
 * put it into a parent view.
 */
public interface LittleStream {
    LittleStream option(StreamOption option);

    LittleStream load(Context context);

    LittleStream load(Context context, List<MediaInfo> mediaList);

    View getView();

    void into(ViewGroup parent);
}
