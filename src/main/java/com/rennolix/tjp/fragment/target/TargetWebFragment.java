package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.fragment.web.WebFragment;

/**
 * The web page of a target: argument "1" a TargetType1 (url, title), "2" the title. The back key
 * TargetActivity hands over is taken by WebFragment.onKeyDown (back in the page, else close), not
 * by BaseFragment's, which would hand it back to the activity.
 */
public class TargetWebFragment extends WebFragment {
}
