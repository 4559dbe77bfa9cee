package cn.jiguang.junion.jgad;

import cn.jiguang.junion.jgad.entity.JGAdEntity;

/**
 * Events of one ad: alli is the source (202 first-party, else the third-party code), self is true
 * for a first-party ad.
 */
public interface AdListener {
    void onSuccess(int alli, boolean self, JGAdEntity entity);

    void onError(int alli, JGAdEntity entity, int code, String msg);

    void onRenderError(int alli, JGAdEntity entity, int code, String msg);

    void onShow(int alli, boolean self, JGAdEntity entity);

    void onClick(int alli, boolean self, JGAdEntity entity);

    void onSkip(int alli, boolean self, JGAdEntity entity);

    void onTimeOver(int alli, boolean self, JGAdEntity entity);

    void onClose(int alli, boolean self, JGAdEntity entity);

    void onAdEmpty(int alli, boolean self, JGAdEntity entity);

    void onVideoStart(int alli, boolean self, JGAdEntity entity);

    void onVideoPause(int alli, boolean self, JGAdEntity entity);

    void onVideoResume(int alli, boolean self, JGAdEntity entity);

    void onVideoComplete(int alli, boolean self, JGAdEntity entity);

    void onVideoError(int alli, boolean self, JGAdEntity entity);
}
