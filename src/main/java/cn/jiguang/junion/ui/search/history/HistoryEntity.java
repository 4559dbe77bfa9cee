package cn.jiguang.junion.ui.search.history;

/**
 * One search keyword in the history.
 */
public class HistoryEntity {

    private String history;

    public HistoryEntity(String history) {
        this.history = history;
    }

    public String getHistory() {
        return history;
    }
}
