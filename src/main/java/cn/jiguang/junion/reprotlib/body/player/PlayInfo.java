package cn.jiguang.junion.reprotlib.body.player;

/**
 * State of one playback as the player UI and reports see it: the video, its length and play
 * position (ms), the ad time, the page it was started from, and the ids and times of this play.
 */
public class PlayInfo {
    public String videoId;
    public String title;
    public long duration;
    public long pos;
    public long adTime;
    public int fromPage;
    public String playId;
    public long startTime;
    public long requestTime;

    public void reset() {
        videoId = null;
        title = null;
        duration = 0;
        pos = 0;
        adTime = 0;
        fromPage = 0;
        playId = null;
        startTime = 0;
        requestTime = 0;
    }
}
