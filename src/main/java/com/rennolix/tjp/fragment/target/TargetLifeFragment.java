package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.fragment.web.WebFragment;

/**
 * The page of a life service: argument "3" its url, "2" the title ("1", the path target, is no
 * page). The back key is taken by WebFragment.onKeyDown, as in TargetWebFragment.
 */
public class TargetLifeFragment extends WebFragment {

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public String getUrl() {
        return BynUtils.getHttpsUrl(getArguments().getString("3"));
    }
}
