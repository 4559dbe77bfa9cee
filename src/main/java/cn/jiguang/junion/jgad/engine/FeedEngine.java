package cn.jiguang.junion.jgad.engine;

import android.text.TextUtils;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.renderer.AdRenderer;

/**
 * Engine of the feed slot; params names the feed's page (its config key follows the slot name).
 */
public class FeedEngine extends BaseAdEngine {

    public FeedEngine(String params) {
        super(JGAdConstants.AdName.FEED);
        if (!TextUtils.isEmpty(params)) {
            loadConfig(adName.value + params);
        }
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new AdRenderer(internalListener);
    }
}
