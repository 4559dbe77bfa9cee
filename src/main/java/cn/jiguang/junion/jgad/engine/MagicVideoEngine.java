package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.renderer.AdRenderer;

/**
 * Engine of the MAGIC_VIDEO slot.
 */
public class MagicVideoEngine extends BaseAdEngine {

    public MagicVideoEngine() {
        super(JGAdConstants.AdName.MAGIC_VIDEO);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new AdRenderer(internalListener);
    }
}
