package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.renderer.AdRenderer;

/**
 * Engine of the goods card shown on a little video; the request names the video's goods.
 */
public class MagicCardEngine extends BaseAdEngine {

    private String goodsId;

    public MagicCardEngine() {
        super(JGAdConstants.AdName.MAGIC_CARD);
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    protected String getGoodId() {
        return goodsId;
    }

    @Override
    public BaseAdAdapter createRenderer() {
        return new AdRenderer(internalListener);
    }
}
