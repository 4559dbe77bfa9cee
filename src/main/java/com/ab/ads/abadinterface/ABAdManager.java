package com.ab.ads.abadinterface;

import android.content.Context;

/**
 * 广告管理: hands out ad factories.
 */
public interface ABAdManager {
    ABAdFactory createAdFactory(Context context);
}
