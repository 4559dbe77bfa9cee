package cn.jiguang.junion.jgad.entity;

/**
 * Gap between ads from a given position on: min, or a random value from min up to max.
 */
public class AdMarkNum {
    private int min;
    private int max;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
