/*
 * Holds the buffering points of a video ad: each item has a playback time, its URLs and a state
 * from 0 to 4 that AdReporter advances per item. Both list getters create an empty list on first
 * access instead of returning null.
 */
package cn.jiguang.junion.jgad.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BufferData implements Serializable {
    public static class BufferItem {
        /**
         * AdReporter multiplies this by 1000 and compares it with the playback position in
         * milliseconds.
         */
        int time;
        List<String> urls;
        int state = 0; // 0-2 未上报, 3-正在上报, 4-上报完成

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public List<String> getUrls() {
            if (urls == null) {
                urls = new ArrayList<>();
            }
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    List<BufferItem> buffers;

    public List<BufferItem> getBuffers() {
        if (buffers == null) {
            buffers = new ArrayList<>();
        }
        return buffers;
    }

    public void setBuffers(List<BufferItem> buffers) {
        this.buffers = buffers;
    }
}
