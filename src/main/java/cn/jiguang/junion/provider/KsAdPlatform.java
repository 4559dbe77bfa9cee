package cn.jiguang.junion.provider;

import cn.jiguang.junion.factory.AdController;
import cn.jiguang.junion.factory.AdPlatform;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;

/**
 * The Kuaishou network: its providers come from AdProviderFactory.
 */
public class KsAdPlatform extends AdPlatform {

    @Override
    protected AdController createController(AdBottom adBottom, JGAdConstants.AdName adName) {
        return AdProviderFactory.getInstance().createProvider(adBottom, adName);
    }
}
