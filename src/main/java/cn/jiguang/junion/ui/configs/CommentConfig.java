package cn.jiguang.junion.ui.configs;

/**
 * How much of the comments a screen offers; the types are ordered by value.
 */
public class CommentConfig {

    public enum CommentType {
        /** No comment entry. */
        HIDE_COMMENT(0),
        /** Comments can be read. */
        SHOW_COMMENT_LIST(1),
        /** Comments can be read, liked, replied to and written. */
        SHOW_COMMENT_INPUT(2);

        private final int value;

        CommentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
