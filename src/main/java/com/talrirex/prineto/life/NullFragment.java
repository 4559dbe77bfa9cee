package com.talrirex.prineto.life;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Headless fragment that hands its activity's lifecycle to a LifeListener.
 */
public class NullFragment extends Fragment {

    private LifeListener mLifeListener;

    public NullFragment() {
    }

    public NullFragment(LifeListener lifeListener) {
        this.mLifeListener = lifeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mLifeListener != null) {
            mLifeListener.onCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifeListener != null) {
            mLifeListener.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifeListener != null) {
            mLifeListener.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLifeListener != null) {
            mLifeListener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLifeListener != null) {
            mLifeListener.onDestroy();
        }
    }
}
