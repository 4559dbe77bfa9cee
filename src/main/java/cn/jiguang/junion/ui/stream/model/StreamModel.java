/*
 * Contract for a source that delivers items to a StreamCallback, takes a StreamOption and accepts
 * appended items.
 */
package cn.jiguang.junion.ui.stream.model;

import cn.jiguang.junion.ui.stream.StreamCallback;
import cn.jiguang.junion.ui.stream.StreamOption;

import java.util.List;

public interface StreamModel<T> {

    /**
     * 加载数据
     */
    void loadStream(StreamCallback<T> cb);

    void setOption(StreamOption option);

    void addMedia(List<T> nextMedia);
}
