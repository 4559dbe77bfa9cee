package cn.jiguang.junion.ui.cp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import cn.jiguang.junion.R;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.ui.UIBaseActivity;
import cn.jiguang.junion.ui.cp.detail.CpDetailFragment;

/**
 * A creator's page: hosts CpDetailFragment for the creator and the kind of videos (1 long, 2
 * little).
 */
public class CpDetailActivity extends UIBaseActivity {

    public static void start(Context context, Provider provider, int videoType) {
        if (provider == null) {
            return;
        }
        Intent intent = new Intent(context, CpDetailActivity.class);
        intent.putExtra("provider", provider);
        intent.putExtra("video_type", videoType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBarColor(Color.BLACK, this);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.layout_root);
        setContentView(root);
        Provider provider = (Provider) getIntent().getSerializableExtra("provider");
        int videoType = getIntent().getIntExtra("video_type", 1);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_root, CpDetailFragment.newInstance(provider, videoType))
                .commitAllowingStateLoss();
    }
}
