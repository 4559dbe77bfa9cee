package cn.jiguang.junion.bytead;

import cn.jiguang.junion.factory.AdController;
import cn.jiguang.junion.factory.AdPlatform;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;

/**
 * The ByteDance network. There are no adapters for this network, so every load reports that no
 * controller exists.
 */
public class ByteAdPlatform extends AdPlatform {

    @Override
    protected AdController createController(AdBottom adBottom, JGAdConstants.AdName adName) {
        return null;
    }
}
