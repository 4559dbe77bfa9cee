package cn.jiguang.junion.ui.stream.model;

import java.util.LinkedList;
import java.util.Random;

/**
 * 随机选择
 */
public class RandomItemPicker<T> implements ItemPicker<T> {

    private final Random random = new Random();

    @Override
    public T pick(LinkedList<T> remain, int refresh) {
        // Refresh mode 1 removes the picked item; any other mode leaves it in the list.
        if (remain == null || remain.isEmpty()) {
            return null;
        }
        int index = random.nextInt(remain.size());
        return refresh == 1 ? remain.remove(index) : remain.get(index);
    }
}
