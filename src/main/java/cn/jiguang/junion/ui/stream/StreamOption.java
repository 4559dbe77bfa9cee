package cn.jiguang.junion.ui.stream;

/**
 * What a stream loads: how many videos, from which channel, the refresh mode (1 takes an item off
 * the buffer, others keep it) and how the next item is picked (3 first, 4 rotating, 5 random).
 */
public class StreamOption {

    private final int num;
    private final String channelId;
    private final int refreshMode;
    private final int dataObtainMode;

    private StreamOption(Builder builder) {
        num = builder.num;
        channelId = builder.channelId;
        refreshMode = builder.refreshMode;
        dataObtainMode = builder.dataObtainMode;
    }

    public int getNum() {
        return num;
    }

    public String getChannel_id() {
        return channelId;
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    public int getDataObtainMode() {
        return dataObtainMode;
    }

    public static class Builder {
        private int num = 1;
        private String channelId;
        private int refreshMode = 2;
        private int dataObtainMode = 3;

        public Builder videoNum(int num) {
            this.num = num;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder requestMode(int refreshMode) {
            this.refreshMode = refreshMode;
            return this;
        }

        public Builder dataObtainMode(int dataObtainMode) {
            this.dataObtainMode = dataObtainMode;
            return this;
        }

        public StreamOption build() {
            return new StreamOption(this);
        }
    }
}
