package cn.jiguang.junion.aa;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers, for this process, which videos already showed their pre-roll ad and which already
 * requested their post-roll ad.
 */
public class AdCacheManager {

    private static final AdCacheManager instance = new AdCacheManager();

    private final Set<String> startAdShown = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> postAdRequested = Collections.synchronizedSet(new HashSet<String>());

    public static AdCacheManager getInstance() {
        return instance;
    }

    public boolean isStartAdShown(String videoId) {
        return startAdShown.contains(videoId);
    }

    public void markStartAdShown(String videoId) {
        startAdShown.add(videoId);
    }

    public boolean isPostAdRequested(String videoId) {
        return postAdRequested.contains(videoId);
    }

    public void markPostAdRequested(String videoId) {
        postAdRequested.add(videoId);
    }
}
