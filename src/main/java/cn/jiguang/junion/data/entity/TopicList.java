package cn.jiguang.junion.data.entity;

import cn.jiguang.junion.common.net.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Topics (ranked groups of videos).
 */
public class TopicList extends BaseEntity implements Serializable {
    private List<TopicEntity> data;

    public List<TopicEntity> getTopicList() {
        return data;
    }

    public void setTopicList(List<TopicEntity> topicList) {
        this.data = topicList;
    }

    public static class TopicEntity implements Serializable {
        private String topic_id;
        private String title;
        private String cover;
        private int video_num;
        private String view_dis;
        private List<MediaInfo> video_list;
        private transient int topicPos;

        public String getTopic_id() {
            return topic_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getVideo_num() {
            return video_num;
        }

        public String getView_dis() {
            return view_dis;
        }

        public List<MediaInfo> getVideo_list() {
            return video_list;
        }

        public int getTopicPos() {
            return topicPos;
        }

        public void setTopicPos(int topicPos) {
            this.topicPos = topicPos;
        }
    }
}
