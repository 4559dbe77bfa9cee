package cn.jiguang.junion.action;

/**
 * The SDK's action handler, registered with JCore under the JUNION type. JCore sends the SDK no
 * actions of its own, so it has nothing to handle.
 */
public class JUnionActionHandler {
}
