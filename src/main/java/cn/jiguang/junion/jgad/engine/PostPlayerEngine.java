package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.renderer.AdRenderer;

/**
 * Engine of the POST_PLAYER slot.
 */
public class PostPlayerEngine extends BaseAdEngine {

    public PostPlayerEngine() {
        super(JGAdConstants.AdName.POST_PLAYER);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new AdRenderer(internalListener);
    }
}
