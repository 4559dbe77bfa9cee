/*
 * Callback contract for ad loading: timeout status, start, errors carrying an item and extra
 * codes, success, and end.
 */
package com.calsator.libs.open;

import com.calsator.libs.config2.InitItemInfo;

public interface AdManageListener {

    boolean upTimeoutStatus(boolean upStatus);

    void onAdStart();

    void onAdError(InitItemInfo itemInfo, int i, String s, int... addParam);

    void onAdSucceed();

    void onAdEnd(InitItemInfo itemInfo);

}
