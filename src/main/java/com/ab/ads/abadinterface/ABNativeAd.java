package com.ab.ads.abadinterface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;

import java.util.Map;

/**
 * 原生广告: the host renders it with its own views and binds them for clicks and exposure.
 */
public interface ABNativeAd {
    String getTitle();

    String getDescription();

    String getIconUrl();

    /**
     * @return the ad's video view, for video creatives
     */
    View createView(Context context, ABAdNativeVideoPolicy policy);

    void bindInteractionViews(ViewGroup container, Map<ClickType, View> clickViews, ABAdInteractionListener listener);
}
