package com.ab.ads.abadinterface.entity;

import android.content.Context;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.enums.AdPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 广告位请求参数. Each slot gets its own unique id, sent with every report of its ads.
 */
public class ABAdSlot {
    private Context context;
    private ViewGroup container;
    private String abPlatformId;
    private Map<AdPlatform, String> unionPlacementMap = new HashMap<>();
    private int adCount = 1;
    private int timeout;
    private int width;
    private int height;
    private int orientation = 1;
    private ABRewardInfo rewardInfo;
    private boolean gdtIsExpress;
    private boolean handleUrl;
    private boolean downLoadDialog = true;
    private final String uniqueId = UUID.randomUUID().toString();

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public String getAbPlatformId() {
        return abPlatformId;
    }

    public Map<AdPlatform, String> getUnionPlacementMap() {
        return unionPlacementMap;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public ABRewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public boolean isGdtIsExpress() {
        return gdtIsExpress;
    }

    /**
     * @return true when the host handles clicks itself, so the SDK opens no landing page
     */
    public boolean isHandleUrl() {
        return handleUrl;
    }

    /**
     * @return true to confirm an app download in a dialog first
     */
    public boolean isDownLoadDialog() {
        return downLoadDialog;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public static class Builder {
        private final ABAdSlot slot = new ABAdSlot();

        public Builder setContext(Context context) {
            slot.context = context;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            slot.container = container;
            return this;
        }

        public Builder setAbPlatformId(String abPlatformId) {
            slot.abPlatformId = abPlatformId;
            return this;
        }

        public Builder setUnionPlacementMap(Map<AdPlatform, String> map) {
            slot.unionPlacementMap = map;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setTimeout(int timeout) {
            slot.timeout = timeout;
            return this;
        }

        public Builder setSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setRewardInfo(ABRewardInfo rewardInfo) {
            slot.rewardInfo = rewardInfo;
            return this;
        }

        public Builder setGdtIsExpress(boolean gdtIsExpress) {
            slot.gdtIsExpress = gdtIsExpress;
            return this;
        }

        public Builder setHandleUrl(boolean handleUrl) {
            slot.handleUrl = handleUrl;
            return this;
        }

        public Builder setDownLoadDialog(boolean downLoadDialog) {
            slot.downLoadDialog = downLoadDialog;
            return this;
        }

        public ABAdSlot build() {
            return slot;
        }
    }
}
