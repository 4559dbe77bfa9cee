package com.rennolix.tjp.fragment.target;

import com.rennolix.tjp.fragment.web.WebFragment;

/**
 * The Yz mall page: argument "1" a TargetType1 with the mall's url, "2" the title. The back key
 * is taken by WebFragment.onKeyDown, as in TargetWebFragment.
 */
public class TargetMallFragment extends WebFragment {
}
