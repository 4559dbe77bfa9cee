package cn.jiguang.junion.provider2;

/**
 * The user followed or unfollowed a creator; lists of followed creators should reload.
 */
public class FollowRefreshEvent {
}
