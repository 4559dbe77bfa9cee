package com.rennolix.tjp.yunzhong.activity;

import com.rennolix.tjp.yunzhong.YzUtils;
import com.rennolix.tjp.yunzhong.utils.mine.YzMineUtils;

import java.util.List;

/**
 * The orders of the users the Yz user invited, by promote channel.
 */
public class YzPromoteOrderActivity extends YzOrderActivity {

    @Override
    protected List<String> getChannels() {
        return YzUtils.getPromoteOrderChannel(this);
    }

    @Override
    protected String getTitleString() {
        return "推广订单";
    }

    @Override
    protected void getOrders(int channel) {
        YzMineUtils.getInstance(this).getPromoteOrders(channel, page, callback(requestSeq));
    }
}
