package cn.jiguang.junion.list;

/**
 * Marks one page delivery to a loader's callback.
 */
public class PageQuery {
}
