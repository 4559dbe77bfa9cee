/*
 * Shows channels as a scrolling tab strip bound to a pager. After the activity is created,
 * ChannelPresenter loads the channel list. setViewPager then builds one page per channel: a follow
 * page for id "-99", a feed page for the rest. categories and mFragments must stay index-aligned,
 * because the adapter reads titles from one and pages from the other by the same position. A login
 * listener adds or removes the follow channel in both lists and then reselects the first page. The
 * page that is currently selected decides how back, refresh and swipe toggling behave.
 */
package cn.jiguang.junion.ui.category;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.junion.R;
import cn.jiguang.junion.transition.ColorTransitionBuilder;
import cn.jiguang.junion.presenter.BasePresenter;
import cn.jiguang.junion.common.ui.BaseV4Fragment;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.ToastUtil;
import cn.jiguang.junion.data.entity.Channel;
import cn.jiguang.junion.data.user.JGUser;
import static cn.jiguang.junion.jgad.service.AdConfigService.AdReporter;
import cn.jiguang.junion.ui.SdkInitializer;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.feed.JGFeedFragment;
import cn.jiguang.junion.ui.follow.FollowFragment;
import cn.jiguang.junion.uibase.jgviewpager.view.indicator.IndicatorViewPager;
import cn.jiguang.junion.uibase.jgviewpager.view.indicator.ScrollIndicatorView;
import cn.jiguang.junion.uibase.ui.widget.CustomViewPager;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * <p>类描述：频道列表Fragment</p>
 */
public class ChannelFragment extends BaseV4Fragment implements ChannelContract.View2 {

    /**
     * Created in onActivityCreated; the retry listener calls loadChannels on it.
     */
    private ChannelContract.Presenter mPresenter;
    private ScrollIndicatorView mIndicatorView;
    private IndicatorViewPager mIndicatorViewPager;
    private CustomViewPager mViewPager;
    private LoadingView mLoadingView;
    private ChannelPagerAdapter adapter;
    /**
     * Created in onActivityCreated; index i holds the page for categories index i.
     */
    private List<Fragment> mFragments;
    /**
     * The same list object the adapter holds, so the login listener's edits change the adapter's
     * count and titles.
     */
    private List<Channel> categories;
    private RelativeLayout titleContainer;
    private Context mContext;
    /**
     * Set only by onPageSelected; it stays null until a page is selected.
     */
    private Fragment mCurrentFragment;
    /**
     * Registered in initListener only when the follow channel is available, and removed in
     * onDestroyView.
     */
    private JGUser.LoginStateChange loginStateChange;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public void setPresenter(BasePresenter presenter) {
        // Casts to ChannelContract.Presenter, so a presenter of any other type throws
        // ClassCastException.
        setPresenter((ChannelContract.Presenter) presenter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the colour lookups in setViewPager.
        mContext=context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.jg_fragment_channel, container, false);
        mIndicatorView=(ScrollIndicatorView) view.findViewById(R.id.tab_layout);
        mViewPager=(CustomViewPager) view.findViewById(R.id.content);
        mLoadingView=(LoadingView) view.findViewById(R.id.loading_view);
        titleContainer = (RelativeLayout) view.findViewById(R.id.rl_title);
        // initListener uses mLoadingView and mViewPager, so it must run after the findViewById
        // calls above.
        initListener();
        // Requests the ad config with the SDK parameters each time the view is created.
        AdReporter.requestConfig(SdkInitializer.getInstance().getSdkParam());
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), FeedConfig.getInstance().getFeedBackgroundColor()));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mFragments is created before start so that setViewPager has a list to append to.
        mFragments=new ArrayList<>();
        mPresenter=new ChannelPresenter(this);
        // The loading state stays until the presenter reports back through showError or
        // setViewPager.
        mLoadingView.updateState(LoadingView.Type.LOADING);
        mPresenter.start();
    }

    public RelativeLayout getTitleContainer() {
        return titleContainer;
    }

    public void setViewPagerCanScroll(boolean canScroll) {
        mViewPager.setCanScroll(canScroll);
        // The pager also jumps to page 0 whenever it has at least one page.
        if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void showToast(String msg) {
        // Before onCreateView, mViewPager is null and the toast is dropped.
        if (mViewPager != null) {
            ToastUtil.show(mViewPager.getContext(), msg);
        }
    }

    @Override
    public void setViewPager(List<Channel> models) {
        // Stored before the attach check, so getFirstPage and the login listener see the latest
        // list even if the fragment has left.
        categories = models;
        if (isDetached() || !isAdded()) {
            return;
        }

        if (models == null || models.size() <= 0) {
            mLoadingView.updateState(LoadingView.Type.NODATA);
            return;
        }
        mLoadingView.hide();
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter=new ChannelPagerAdapter(getChildFragmentManager(), models);
        // Pages are added in channel order, which keeps mFragments aligned with categories.
        for (Channel model : models) {
            JGBaseFragment fragment;
            if(model.getId().equals("-99")){
                fragment=new FollowFragment();
                ((FollowFragment) fragment).setRefreshEnabled(FeedConfig.getInstance().isSwipeRefreshEnable());
                mFragments.add(fragment);
            }else{
                fragment = JGFeedFragment.newInstance(model);
                mFragments.add(fragment);
            }
        }

        // Dividing by the system font scale cancels it. With fontScale 1.5 the size is 12, so the
        // selected tab gets 14 and the others get 12.
        float selectSize = 18 / getActivity().getResources().getConfiguration().fontScale;
        mIndicatorView.setOnTransitionListener(
                new ColorTransitionBuilder()
                        .setColor(mContext.getResources().getColor(FeedConfig.getInstance().getTitleSelectColor()), mContext.getResources().getColor(FeedConfig.getInstance().getTitleUnSelectColor()))
                        .setSize(selectSize + 2, selectSize));

        // Binds the tab strip to the pager after the transition listener is set.
        mIndicatorViewPager = new IndicatorViewPager(mIndicatorView, mViewPager);
        mIndicatorViewPager.setAdapter(adapter);

        //如果发现选中框不一致，就强制修正一下
        mIndicatorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves the tab, the pager and mCurrentFragment to the first page after 20ms.
                // Calling onPageSelected directly sets mCurrentFragment even if the pager stays on
                // the same item.
                mIndicatorView.setCurrentItem(getFirstPage());
                mIndicatorViewPager.setCurrentItem(getFirstPage(), false);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(getFirstPage());
                }
            }
        },20);

    }

    public int getFirstPage() {
        // Returns 1 only when the follow tab sits at index 0 and at least one other channel
        // follows it; otherwise 0. With needShowFollow as written here, the result is 0.
        if (needShowFollow() && categories.size() > 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void showError(LoadingView.Type type) {
        // A null type falls back to NONET.
        mLoadingView.updateState(type==null? LoadingView.Type.NONET : type);
    }

    private void initListener(){
       loginStateChange = new JGUser.LoginStateChange() {
            @Override
            public void onStateChange(boolean authorized) {
                // Ignores changes while detached, before channels arrive, or before the adapter is
                // built.
                if (isDetached() || !isAdded()) {
                    return;
                }

                if (categories == null || categories.isEmpty()) {
                        return;
                    }

                if (adapter == null) {
                    return;
                }

                if(!needShowFollow()){
                    //从列表中移除关注频道Tab
                    int followIndex = -1;
                    ListIterator<Channel> iterator = categories.listIterator();
                    while(iterator.hasNext()){
                        Channel channel = iterator.next();
                        // If several "-99" entries exist, each is removed, but followIndex keeps
                        // only the last one's index in the shortened list, so at most one page is
                        // removed.
                        if(channel.getId().equals("-99")){
                            followIndex = iterator.previousIndex();
                            iterator.remove();
                        }
                    }

                    // The follow fragment sits at the same index as the removed follow channel.
                    if(followIndex >= 0 && mFragments.size() > followIndex && mFragments.get(followIndex) instanceof FollowFragment){
                        mFragments.remove(followIndex);
                    }
                }else {
                    //插入关注频道
                    Channel channel = new Channel();
                    channel.setId("-99");
                    channel.setName("关注");
                    // The new channel and its page both go in at index 0, which keeps the two
                    // lists aligned.
                    categories.add(0, channel);
                    //添加对应fragment
                    Fragment fragment = new FollowFragment();
                    mFragments.add(0,fragment);
                }

                //刷新adapter
                adapter.notifyDataSetChanged();
                // Reselects the first page after the adapter rebuilds its pages, the same way
                // setViewPager does.
                mIndicatorView.post(new Runnable() {
                    @Override
                    public void run() {
                        mIndicatorView.setCurrentItem(getFirstPage());
                        mIndicatorViewPager.setCurrentItem(getFirstPage(), false);
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageSelected(getFirstPage());
                        }
                    }
                });

            }
        };

        // When the follow channel is unavailable, the listener is built but never registered.
        if(FeedConfig.getInstance().getFollowChannelAvailable()){
            JGUser.getInstance().addListener(loginStateChange);
        }

        mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Shows loading again and reloads; the presenter's result comes back through
                // showError and setViewPager.
                mLoadingView.showLoading();
                mPresenter.loadChannels();
            }
        });
        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A position outside mFragments leaves mCurrentFragment unchanged.
                if (mFragments != null && mFragments.size() > position) {
                    mCurrentFragment = mFragments.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        };
        // The same listener is also called directly by the reselect runnables.
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    public boolean canBack() {
        // A feed page that handles the back press itself (onBackPressed returns true) blocks
        // leaving. Any other page, or none, allows it.
        if(mCurrentFragment instanceof JGFeedFragment){
            return !((JGFeedFragment) mCurrentFragment).onBackPressed();
        }
          return true;
    }

    public Fragment getCurrentFragment() {
        if (mCurrentFragment != null) {
            return mCurrentFragment;
        }
        return null;
    }

    public void refresh() {
        // Only feed and follow pages are refreshed; any other page, or none, is ignored.
        Fragment fragment = getCurrentFragment();
        if(fragment instanceof JGFeedFragment){
            ((JGFeedFragment) fragment).refresh();
        }else if(fragment instanceof FollowFragment){
            ((FollowFragment) fragment).refresh();
        }
    }

    public void swipeEnableChange() {
        Fragment fragment = getCurrentFragment();
        // Flips swipe refresh only on the follow page; feed pages are untouched.
        if(fragment instanceof FollowFragment){
            ((FollowFragment) fragment).setRefreshEnabled(!((FollowFragment) fragment).getRefreshEnabled());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initListener registers a new listener when the view is created again.
        JGUser.getInstance().removeListener(loginStateChange);
        // Dropped so the fragment no longer holds the removed listener.
        loginStateChange = null;
    }

    /**
     * Counts and titles come from the shared channel list; pages come from the outer mFragments by
     * the same index.
     */
    private class ChannelPagerAdapter extends IndicatorViewPager.IndicatorPagerAdapter {
        private List<Channel> channels;

        public ChannelPagerAdapter(FragmentManager fragmentManager,@NonNull List<Channel> channels) {
            super(fragmentManager);
            this.channels=channels;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return channels == null ? 0 : channels.size();
        }

        @Override
        public View getViewForTab(int position, View view, ViewGroup viewGroup) {
            try {
                if (view == null) {
                    // Reuses the tab view passed in when there is one.
                    view=LayoutInflater.from(getActivity()).inflate(R.layout.jg_tab_top, viewGroup, false);
                }
                TextView textView=(TextView) view;
                textView.setText(channels.get(position).getName());
                // Width is the measured text width times 1.4, plus 12dp. For example, 40px of text
                // at density 2 gives 56px plus 24px, which is 80px.
                textView.setWidth((int) (measureText(textView) * 1.4f) + ScreenUtils.dpToPx(view.getContext(), 12));
                return view;
            } catch (Exception e) {
                e.printStackTrace();
                return new View(viewGroup.getContext());
            }
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A position outside mFragments returns null.
            if (mFragments != null && mFragments.size() > position) {
                return mFragments.get(position);
            }
            return null;
        }

        /**
         * This makes the pager rebuild its pages after the follow tab is added or removed.
         */
        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as changed when notifyDataSetChanged runs.
            return PagerAdapter.POSITION_NONE;
        }

        private int measureText(TextView textView) {
            if (textView == null) return 0;
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // The left offset plus the width gives the right edge of the text's glyph bounds. A
            // null view returns 0.
            return bounds.left + bounds.width();
        }
    }

    public boolean needShowFollow() {
        // Because this returns false, a login change removes the follow channel and getFirstPage
        // returns 0.
        return false;
    }

    /**
     * The body is empty, so mPresenter is set only in onActivityCreated.
     */
    public void setPresenter(ChannelContract.Presenter presenter) {
    }
}
