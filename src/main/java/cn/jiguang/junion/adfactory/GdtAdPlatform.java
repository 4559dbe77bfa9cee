package cn.jiguang.junion.adfactory;

import cn.jiguang.junion.factory.AdController;
import cn.jiguang.junion.factory.AdPlatform;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;

/**
 * The Tencent GDT network: its adapters come from AdAdapterFactory.
 */
public class GdtAdPlatform extends AdPlatform {

    @Override
    protected AdController createController(AdBottom adBottom, JGAdConstants.AdName adName) {
        return AdAdapterFactory.getInstance().createAdapter(adBottom, adName);
    }
}
