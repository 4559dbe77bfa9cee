/*
 * Reuses the user-agreement screen, overriding only the URL template and the title, so the same
 * WebFragment loads the privacy agreement.
 */
package com.rennolix.tjp.activity.login;

import com.rennolix.tjp.R;

public class PrivacyAgreementActivity extends UserAgreementActivity {

    @Override
    protected String getUrl() {
        return String.format(getResources().getString(R.string.yz_privacy_agreement_url),getResources().getString(R.string.yz_domain),getResources().getString(R.string.yz_i));
    }


    @Override
    protected String getTitleString() {
        return "隐私协议";
    }

}
