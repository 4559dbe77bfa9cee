package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.renderer.AdRenderer;

/**
 * Engine of the PRE_PLAYER slot.
 */
public class PrePlayerEngine extends BaseAdEngine {

    public PrePlayerEngine() {
        super(JGAdConstants.AdName.PRE_PLAYER);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new AdRenderer(internalListener);
    }
}
