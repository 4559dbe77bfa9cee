package cn.jiguang.junion.ui.stream.model;

import java.util.LinkedList;

/**
 * Chooses the next item to show from the remaining list.
 */
interface ItemPicker<T> {
    /**
     * 拉取一条数据
     *
     * @param remain  剩余数据
     * @param refresh 刷新模式
     * @return 数据
     */
    T pick(LinkedList<T> remain, int refresh);
}
