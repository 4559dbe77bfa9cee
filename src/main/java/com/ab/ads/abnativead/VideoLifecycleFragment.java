package com.ab.ads.abnativead;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 无界面 fragment: pauses and resumes the native video views of its activity with it.
 */
@SuppressWarnings("deprecation")
public class VideoLifecycleFragment extends Fragment {
    private final List<NativeVideoCallback> callbacks = new ArrayList<>();

    public void register(NativeVideoCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            callback.onViewAttached();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (NativeVideoCallback callback : callbacks) {
            callback.resetPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (NativeVideoCallback callback : callbacks) {
            callback.pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (NativeVideoCallback callback : callbacks) {
            callback.onViewDetached();
        }
        callbacks.clear();
    }
}
