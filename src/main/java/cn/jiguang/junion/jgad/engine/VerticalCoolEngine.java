package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.adapter.FloatingAdAdapter;

/**
 * Engine of the VERTICAL_COOL slot.
 */
public class VerticalCoolEngine extends BaseAdEngine {

    public VerticalCoolEngine() {
        super(JGAdConstants.AdName.VERTICAL_COOL);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new FloatingAdAdapter(internalListener);
    }
}
