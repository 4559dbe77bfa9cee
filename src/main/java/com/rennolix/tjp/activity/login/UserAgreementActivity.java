/*
 * Hosts a WebFragment that shows an agreement page in the mainView container. init wraps the title
 * and the URL in a TargetType1 and passes them to the fragment as arguments. Subclasses override
 * getUrl and getTitleString to show a different document through the same flow. fragmentManager is
 * set in findViewById and must be set before init runs.
 */
package com.rennolix.tjp.activity.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.target.TargetType1;
import com.rennolix.tjp.fragment.web.WebFragment;

public class UserAgreementActivity extends BaseProjectFragmentActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the fragment added earlier, so adding it
        // again would put a second one on top.
        if (savedInstanceState == null) {
            init();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.user_agreement_activity);
    }

    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    public void init() {
        fragmentTransaction = fragmentManager.beginTransaction();

        TargetType1 type1 = new TargetType1();
        type1.setTitle(getTitleString());
        type1.setUrl(getUrl());

        webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the page data from key "1" and the title from key "2".
        bundle.putSerializable("1", type1);
        bundle.putString("2",getTitleString());
        webFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, webFragment);
        fragmentTransaction.commit();
    }

    protected String getUrl() {
        // Fills the resource URL template with the domain string and the yz_i string, in that
        // order.
        return String.format(getResources().getString(R.string.yz_user_agreement_url),getResources().getString(R.string.yz_domain),getResources().getString(R.string.yz_i));
    }

    protected String getTitleString() {
        return "用户条款";
    }

    protected void loadData(String str) {

    }
}
