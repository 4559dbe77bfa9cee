package com.rennolix.tjp.activity.router.bellalor;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennolix.tjp.activity.bellalor.BellalorActivity;

/**
 * Route entry so BellalorActivity can be opened by path.
 */
@Route(path = "/activity/BellalorActivity")
public class RouterBellalorActivity extends BellalorActivity {
}
