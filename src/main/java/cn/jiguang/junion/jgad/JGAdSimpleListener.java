package cn.jiguang.junion.jgad;

import cn.jiguang.junion.jgad.entity.JGAdEntity;

/**
 * AdListener that ignores every event; override the ones of interest.
 */
public class JGAdSimpleListener implements AdListener {
    @Override
    public void onSuccess(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onError(int alli, JGAdEntity entity, int code, String msg) {
    }

    @Override
    public void onRenderError(int alli, JGAdEntity entity, int code, String msg) {
    }

    @Override
    public void onShow(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onClick(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onSkip(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onTimeOver(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onClose(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onAdEmpty(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onVideoStart(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onVideoPause(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onVideoResume(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onVideoComplete(int alli, boolean self, JGAdEntity entity) {
    }

    @Override
    public void onVideoError(int alli, boolean self, JGAdEntity entity) {
    }
}
