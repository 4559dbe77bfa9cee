package cn.jiguang.junion.jgad.request;

import android.text.TextUtils;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.scheduler.CoroutineScheduler;

public class AdRequester {
    public void requestAd(AdRequestBody body, AdListener listener) {
        if (body == null) {
            Logger.log("AD_REQUEST", "sdk内部错误，请求参数构建失败！");
            return;
        }
        if (TextUtils.isEmpty(body.getAdID())) {
            if (listener != null) {
                JGAdEntity adEntity = new JGAdEntity();
                adEntity.setPid(body.getAdID());
                adEntity.setAdRequestBody(body);
                listener.onError(202, adEntity, 9001, "广告id是空");
            }
            return;
        }
        Logger.log("AD_REQUEST", "request start");
        CoroutineScheduler.scheduler.launch(Dispatcher.IO, new Runnable() {
            @Override
            public void run() {
                try {
                    VideoApi.requestAd(body, new ResponseCallback<JGAdEntity>() {
                        @Override
                        public void onSuccess(JGAdEntity adEntity) {
                            if (listener == null) {
                                return;
                            }

                            if (adEntity == null) {
                                adEntity = new JGAdEntity();
                                adEntity.setPid(body.getAdID());
                                adEntity.setAdRequestBody(body);
                                listener.onError(202, adEntity, 1001, "返回数据异常");
                                return;
                            }

                            adEntity.setAdRequestBody(body);
                            // 回调数据实体
                            listener.onSuccess(202, true, adEntity);
                        }

                        @Override
                        public void onFailure(int code, String serverCode, String msg) {
                            Logger.log("AD_REQUEST", "直投请求失败：" + body.getAdID() + msg);
                            if (listener != null) {
                                JGAdEntity adEntity = new JGAdEntity();
                                adEntity.setPid(body.getAdID());
                                adEntity.setAdRequestBody(body);
                                listener.onError(202, adEntity, 1001, msg);
                            }
                        }

                        @Override
                        public void onError(int code, String url, String serverCode, String logId, String msg) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
