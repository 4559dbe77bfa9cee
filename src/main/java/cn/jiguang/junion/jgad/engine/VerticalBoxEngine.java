package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.adapter.BoxStyleAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;

/**
 * Engine of the box ad over a little video (image, text or bottom text by style).
 */
public class VerticalBoxEngine extends BaseAdEngine {

    public VerticalBoxEngine(JGAdConstants.AdName name) {
        super(name);
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new BoxStyleAdAdapter(internalListener);
    }
}
