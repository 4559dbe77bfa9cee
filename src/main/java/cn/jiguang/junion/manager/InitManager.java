package cn.jiguang.junion.manager;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.TaskExecutor;
import cn.jiguang.junion.data.entity.InitEntity;

/**
 * Announces the app to the content service once per process (the boot call). The call is posted
 * to the main thread, so it goes out after the init that starts it has set up the signing.
 */
public class InitManager {

    private static final InitManager instance = new InitManager();
    private volatile boolean started = false;

    public static InitManager getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        TaskExecutor.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                VideoApi.initApp(new ResponseCallback<InitEntity>() {
                    @Override
                    public void onSuccess(InitEntity data) {
                        Logger.debug("InitManager", "app init done");
                    }

                    @Override
                    public void onFailure(int code, String serverCode, String msg) {
                        started = false;
                        Logger.error("InitManager", "app init failed: " + code + " " + msg);
                    }
                });
            }
        });
    }
}
