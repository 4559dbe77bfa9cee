package cn.jiguang.junion.jgad.report;

import java.io.Serializable;
import java.util.List;

/**
 * Tracking URLs of one ad event and how far their sending got (0 new ... 4 done).
 */
public class ReportData implements Serializable {
    private List<String> urls;
    private transient int state;

    public List<String> getUrls() {
        return urls;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
