package com.rennolix.tjp.view.index;

/**
 * A tap on a home tile: what it opens (TargetActivity's type and target), its title, and whether a
 * login comes first (need_login 1).
 */
public interface IndexViewCallback {
    void indexViewItemCallback(int position, String title, int need_login, int target_type, Object target);
}
