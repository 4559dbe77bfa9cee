/*
 * Cycles through the list by a per-instance call counter, skipping the last item when there are
 * two or more, and returns null when the list is empty; refresh 1 removes the head instead.
 */
package cn.jiguang.junion.ui.stream.model;

import java.util.LinkedList;

/**
 * 循环选择
 */
public class RotatingItemPicker<T> implements ItemPicker<T> {

    private int counter = 0;

    @Override
    public T pick(LinkedList<T> remain, int refresh) {
        T current = null;
        if (remain != null && !remain.isEmpty()) {
            if (refresh == 1) {
                // refresh 为 1 时移除并返回第一个数据
                current = remain.remove(0);
            } else {
                // 除最后一个外循环选择
                current = remain.get(counter % Math.max(1, remain.size() - 1));
            }
        }
        // The counter advances on every call, including empty lists and refresh 1; with three
        // items, counters 0 to 3 pick indices 0, 1, 0, 1.
        counter++;
        return current;
    }
}
