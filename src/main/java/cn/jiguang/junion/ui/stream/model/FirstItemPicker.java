/*
 * Returns the head of the remaining list, or null when the list is null or empty; refresh mode 1
 * removes that head, other modes leave it in place.
 */
package cn.jiguang.junion.ui.stream.model;

import java.util.LinkedList;

/**
 * 选择第一个数据
 */
public class FirstItemPicker<T> implements ItemPicker<T> {

    @Override
    public T pick(LinkedList<T> remain, int refresh) {
        T current = null;
        if (remain != null && !remain.isEmpty()) {
            if (refresh == 1) {
                current = remain.remove(0);
            } else {
                current = remain.get(0);
            }
        }
        return current;
    }
}
