package cn.jiguang.junion.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

/**
 * A third-party ad network an engine falls back to: it picks the network's controller for the
 * fallback source and slot, loads through it, and drives it as the engine's page shows, hides and
 * releases the ad (the controller's pause hides, destroy shows again, load releases).
 */
public abstract class AdPlatform {

    private AdController controller;

    protected abstract AdController createController(AdBottom adBottom, JGAdConstants.AdName adName);

    public void loadAd(AdListener listener, AdBottom adBottom, JGAdEntity entity, JGAdConstants.AdName adName, Context context) {
        controller = createController(adBottom, adName);
        if (controller == null) {
            listener.onError(adBottom.getAlli(), entity, 1099, "no ad controller for " + adName.value);
            return;
        }
        controller.init(listener, adBottom, entity, adName, context);
    }

    /**
     * The network handles clicks on its own views.
     */
    public void click(View view) {
    }

    public void render(AdBottom adBottom, ViewGroup container, AdListener listener) {
        if (controller != null) {
            controller.show(adBottom, container, listener);
        }
    }

    public void show(AdBottom adBottom) {
        if (controller != null) {
            controller.destroy(adBottom);
        }
    }

    public void hide(AdBottom adBottom) {
        if (controller != null) {
            controller.pause(adBottom);
        }
    }

    public void release(AdBottom adBottom) {
        if (controller != null) {
            controller.load(adBottom);
        }
    }
}
