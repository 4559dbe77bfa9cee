/*
 * Callback through which ad loading logic returns a loaded list of items on success, or an error
 * code and message on failure, with extra ad information in both cases.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.entity.AdExtraVo;

import java.util.List;

public interface ABLogicReturnDataCallback<T> {
    void onLoadSuccess(List<T> data, AdExtraVo extraVo);

    void onLoadFail(int error, String msg, AdExtraVo vo);
}
