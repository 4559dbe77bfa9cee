package cn.jiguang.junion.jgad.entity;

/**
 * State of an ad engine; value orders the request lifecycle.
 */
public enum AdState {
    RESET(0),
    REQUEST(1),
    SUCCESS(2),
    RENDER_SUCCESS(3),
    ERROR(4),
    DESTROY(5);

    public final int value;

    AdState(int value) {
        this.value = value;
    }
}
