package com.rennolix.tjp.fragment.error;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;

/**
 * The empty state of a list: a picture (argument "0"), a message ("1") and a reload button.
 */
public class DataEmptyFragment extends BaseProjectFragment {

    private ReloadCallback reloadCallback;

    @Override
    public int setFragmentContentView() {
        return R.layout.data_empty_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        ((ImageView) view.findViewById(R.id.emptyImg)).setImageResource(getArguments().getInt("0"));
        ((TextView) view.findViewById(R.id.emptyText)).setText(getArguments().getString("1"));
    }

    @Override
    public void setFragmentListener() {
        getRoot_view().findViewById(R.id.reloadBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadCallback != null) {
                    reloadCallback.reload();
                }
            }
        });
    }

    public void setReloadCallback(ReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    public interface ReloadCallback {
        void reload();
    }
}
