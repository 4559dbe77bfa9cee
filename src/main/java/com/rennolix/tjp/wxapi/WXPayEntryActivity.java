package com.rennolix.tjp.wxapi;

import com.rennolix.tjp.wxapi.sp.WxSpImp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * What WeChat calls back after a payment. The result code ("0" paid) is left in WxSpImp, where
 * the web page picks it up on resume.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxSpImp.getInstance(this).setPayCode(String.valueOf(resp.errCode));
        }
        finish();
    }
}
