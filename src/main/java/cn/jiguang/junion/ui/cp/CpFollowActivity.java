package cn.jiguang.junion.ui.cp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.entity.FollowCpListEntity;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.LoadMoreListener;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.ui.UIBaseActivity;
import cn.jiguang.junion.ui.follow.FollowProviderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The creators the user follows, 20 a page; a tap opens the creator's page.
 */
public class CpFollowActivity extends UIBaseActivity {

    private static final int PAGE_SIZE = 20;

    private final List<Provider> providers = new ArrayList<>();
    private SingleTypeAdapter<Provider> adapter;
    private int page = 0;
    private boolean hasMore = true;
    private boolean loading = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, CpFollowActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.jg_my_follow);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.rv_video);
        list.setLayoutManager(new LinearLayoutManager(this));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        adapter = new SingleTypeAdapter<Provider>()
                .setItemFactory(new ViewHolderFactory<Provider>() {
                    @Override
                    public ItemViewHolder<Provider> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new FollowProviderHolder(context, parent);
                    }
                })
                .setItemClickListener(new OnItemClickListener<Provider>() {
                    @Override
                    public void onItemClick(View view, int position, Provider item) {
                        CpDetailActivity.start(view.getContext(), item, item.getType());
                    }
                })
                .setLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadPage();
                    }

                    @Override
                    public boolean hasMore() {
                        return hasMore;
                    }
                });
        adapter.setData(providers);
        list.setAdapter(adapter);
        loadPage();
    }

    private void loadPage() {
        if (loading || !hasMore || !JGUser.getInstance().isLogin()) {
            return;
        }
        loading = true;
        VideoApi.getFollowCpList(JGUser.getInstance().getUserHash(), PAGE_SIZE, page + 1, new ResponseCallback<FollowCpListEntity>() {
            @Override
            public void onSuccess(FollowCpListEntity data) {
                loading = false;
                List<Provider> got = data.getData() == null || data.getData().cp == null
                        ? new ArrayList<Provider>() : data.getData().cp;
                page++;
                hasMore = got.size() >= PAGE_SIZE;
                int start = providers.size();
                providers.addAll(got);
                adapter.notifyItemRangeInserted(start, got.size());
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                loading = false;
            }
        });
    }
}
