package com.talrirex.prineto.manager;

import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.ad.BaseConstants;
import com.talrirex.prineto.http.HttpsManager;
import com.talrirex.prineto.http.listener.OnHttpListener;
import com.talrirex.prineto.utils.L;

/**
 * MAT事件上送: one event (1 request, 2 show, 3 click, 4 close) of a placement, sent while
 * OPEN_EVENT is on. The reply is only logged.
 */
public class MatManager implements OnHttpListener {

    private static volatile MatManager mInstance;

    private MatManager() {
    }

    public static MatManager getInstance() {
        if (mInstance == null) {
            synchronized (MatManager.class) {
                if (mInstance == null) {
                    mInstance = new MatManager();
                }
            }
        }
        return mInstance;
    }

    public void eventCommit(int placement, int event) {
        if (BaseConstants.OPEN_EVENT) {
            HttpsManager.getInstance().eventCommit(placement, event, this);
        }
    }

    @Override
    public void onSuccess(String result) {
        L.i("事件上送成功：" + result);
    }

    @Override
    public void onFail(ErrorMessage errorMessage) {
        L.e("事件上送失败：" + errorMessage);
    }
}
