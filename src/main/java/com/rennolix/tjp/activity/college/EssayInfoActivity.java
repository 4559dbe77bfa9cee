package com.rennolix.tjp.activity.college;

import com.rennolix.tjp.activity.web.WebActivity;

/**
 * An essay's web page: extras "0" url, "1" title.
 */
public class EssayInfoActivity extends WebActivity {
}
