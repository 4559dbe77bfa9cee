package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.renderer.AdRenderer;

/**
 * Engine of the COLL slot.
 */
public class CollEngine extends BaseAdEngine {

    public CollEngine() {
        super(JGAdConstants.AdName.COLL);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new AdRenderer(internalListener);
    }
}
