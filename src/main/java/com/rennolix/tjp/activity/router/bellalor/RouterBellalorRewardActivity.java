package com.rennolix.tjp.activity.router.bellalor;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennolix.tjp.activity.bellalor.BellalorRewardActivity;

/**
 * Route entry so BellalorRewardActivity can be opened by path.
 */
@Route(path = "/activity/BellalorRewardActivity")
public class RouterBellalorRewardActivity extends BellalorRewardActivity {
}
