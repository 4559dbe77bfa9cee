package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.renderer.AdRenderer;

/**
 * Engine of the PAUSE_PLAYER slot.
 */
public class PauseEngine extends BaseAdEngine {

    public PauseEngine() {
        super(JGAdConstants.AdName.PAUSE_PLAYER);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new AdRenderer(internalListener);
    }
}
