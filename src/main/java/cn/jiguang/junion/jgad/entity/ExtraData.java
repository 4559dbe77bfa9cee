package cn.jiguang.junion.jgad.entity;

import cn.jiguang.junion.jgad.download.DownState;
import cn.jiguang.junion.jgad.report.BufferData;
import cn.jiguang.junion.jgad.report.ReportData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extras of an ad: the click type, the floating position (cool), the download, and the video
 * tracking points (play, buffer) and skip/close report.
 */
public class ExtraData implements Serializable {
    private int clktype;
    private Cool cool;
    private Download down;
    private Conf conf;
    private ReportData report;
    private ReportData play;
    private BufferData buffer;

    public int getClktype() {
        return clktype;
    }

    public void setClktype(int clktype) {
        this.clktype = clktype;
    }

    public Cool getCool() {
        if (cool == null) {
            cool = new Cool();
        }
        return cool;
    }

    public Download getDown() {
        return down;
    }

    public void setDown(Download down) {
        this.down = down;
    }

    public Conf getConf() {
        if (conf == null) {
            conf = new Conf();
        }
        return conf;
    }

    public ReportData getReport() {
        return report;
    }

    public ReportData getPlay() {
        return play;
    }

    public BufferData getBuffer() {
        return buffer;
    }

    /**
     * Floating ad box: size w x h (dp), corner p (1 top-left, 2 top-right, 3 bottom-left) and
     * offsets x, y (dp).
     */
    public static class Cool implements Serializable {
        public int w;
        public int h;
        public int p;
        public int x;
        public int y;
    }

    public static class Conf implements Serializable {
        private String down_hash;

        public String getDown_hash() {
            return down_hash;
        }

        public void setDown_hash(String downHash) {
            this.down_hash = downHash;
        }
    }

    /**
     * A download an ad offers: the app, the request headers, progress and state, and the URLs to
     * call once it is installed.
     */
    public static class Download implements Serializable {
        private String pkg;
        private String app_name;
        private HashMap<String, String> header;
        private List<String> install;
        private int progress;
        private int state;
        private int id;

        public String getPkg() {
            return pkg;
        }

        public String getAppName() {
            return app_name;
        }

        public Map<String, String> getHeader() {
            if (header == null) {
                header = new HashMap<>();
            }
            return header;
        }

        public List<String> getInstall() {
            return install == null ? new ArrayList<String>() : install;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getState() {
            return state;
        }

        public void setState(DownState state) {
            this.state = state.value;
        }

        public int getIntID() {
            if (id == 0) {
                id = (pkg == null ? 0 : pkg.hashCode()) & 0x7fffffff;
            }
            return id;
        }
    }
}
