package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.renderer.AdRenderer;

/**
 * Engine of the FEED_VERTICAL slot.
 */
public class FeedVerticalEngine extends BaseAdEngine {

    public FeedVerticalEngine() {
        super(JGAdConstants.AdName.FEED_VERTICAL);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new AdRenderer(internalListener);
    }
}
