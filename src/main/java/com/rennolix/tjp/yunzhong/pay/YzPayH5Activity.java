package com.rennolix.tjp.yunzhong.pay;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.web.WebActivity;

/**
 * The cashier page of an order (extras "0" order id, "1" order number); the web page hands the
 * payment to WeChat or Alipay.
 */
public class YzPayH5Activity extends WebActivity {

    @Override
    protected String getUrl() {
        return String.format(getString(R.string.yz_pay_url), getString(R.string.yz_domain),
                getIntent().getIntExtra("0", 0), getIntent().getStringExtra("1"), getString(R.string.yz_i));
    }

    @Override
    protected String getTitleString() {
        return "收银台";
    }
}
