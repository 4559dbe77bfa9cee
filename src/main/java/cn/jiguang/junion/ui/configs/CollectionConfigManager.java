package cn.jiguang.junion.ui.configs;

/**
 * Whether the detail screen offers collecting (saving) a video; off unless the host turns it on.
 */
public class CollectionConfigManager {

    public enum CollectionType {
        HIDE(0),
        SHOW(1);

        private final int value;

        CollectionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final CollectionConfigManager instance = new CollectionConfigManager();

    private CollectionType config = CollectionType.HIDE;

    public static CollectionConfigManager getInstance() {
        return instance;
    }

    public CollectionType getConfig() {
        return config;
    }

    public CollectionConfigManager setConfig(CollectionType config) {
        this.config = config;
        return this;
    }
}
