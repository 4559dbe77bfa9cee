package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.renderer.AdRenderer;
import cn.jiguang.junion.jgad.constant.JGAdConstants;

/**
 * Engine of the interstitial slots (feed, vertical, player, H5), told apart by name.
 */
public class FeedInterstitialEngine extends BaseAdEngine {

    public FeedInterstitialEngine(JGAdConstants.AdName name) {
        super(name);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new AdRenderer(internalListener);
    }
}
