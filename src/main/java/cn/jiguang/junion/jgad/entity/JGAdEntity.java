package cn.jiguang.junion.jgad.entity;

import cn.jiguang.junion.common.net.BaseEntity;
import cn.jiguang.junion.jgad.report.ReportEvent;
import cn.jiguang.junion.jgad.request.AdRequestBody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One first-party ad answer: its id (pid), source, materials, extra data and tracking URLs, plus
 * the request it answers and the values gathered for the tracking macros.
 */
public class JGAdEntity extends BaseEntity implements Serializable {
    private String pid;
    private int alli = 202;
    private List<Material> materials;
    private ExtraData extra;
    private ReportEvent report;
    private HashMap<String, String> header;
    private String click_m_url;
    private String monitor_url;
    private int like_count;
    private boolean like;

    private transient AdRequestBody adRequestBody;
    private transient AdReportParams adReportParams;
    private transient AdBottom adBottom;
    private transient int expectWith;
    private transient int expectHeight;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getAlli() {
        return adBottom != null ? adBottom.getAlli() : alli;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public ExtraData getExtraData() {
        if (extra == null) {
            extra = new ExtraData();
        }
        return extra;
    }

    public void setExtraData(ExtraData extra) {
        this.extra = extra;
    }

    /**
     * The tracking reports of this ad; they know their ad so parked reports can be released.
     */
    public ReportEvent getReportEvent() {
        if (report == null) {
            report = new ReportEvent();
        }
        report.setEntity(this);
        return report;
    }

    public HashMap<String, String> getHeader() {
        if (header == null) {
            header = new HashMap<>();
        }
        return header;
    }

    public AdRequestBody getAdRequestBody() {
        if (adRequestBody == null) {
            adRequestBody = new AdRequestBody();
        }
        return adRequestBody;
    }

    public void setAdRequestBody(AdRequestBody adRequestBody) {
        this.adRequestBody = adRequestBody;
    }

    public AdReportParams getAdReportParams() {
        if (adReportParams == null) {
            adReportParams = new AdReportParams();
        }
        return adReportParams;
    }

    public AdBottom getAdBottom() {
        return adBottom;
    }

    public void setAdBottom(AdBottom adBottom) {
        this.adBottom = adBottom;
    }

    public void setExpectWith(int expectWith) {
        this.expectWith = expectWith;
    }

    public void setExpectHeight(int expectHeight) {
        this.expectHeight = expectHeight;
    }

    public int getLikeCount() {
        return like_count;
    }

    public void setLikeCount(int likeCount) {
        this.like_count = likeCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setClick_m_url(String url) {
        this.click_m_url = url;
    }

    public void setMonitor_url(String url) {
        this.monitor_url = url;
    }

    /**
     * One creative: image, texts, video and the landing or download URL.
     */
    public static class Material implements Serializable {
        private String img_url;
        private String title;
        private String sub_title;
        private String icon;
        private String video_url;
        private String land_url;
        private String deeplink;
        private String download_url;

        public String getImgUrl() {
            return img_url;
        }

        public void setImgUrl(String imgUrl) {
            this.img_url = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return sub_title;
        }

        public void setSubTitle(String subTitle) {
            this.sub_title = subTitle;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getVideoUrl() {
            return video_url;
        }

        public String getLandUrl() {
            return land_url;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getDownloadUrl() {
            return download_url;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.download_url = downloadUrl;
        }
    }
}
