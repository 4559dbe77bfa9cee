/*
 * Pairs a presenter that loads channels with a view that gets the channel list, a loading-state
 * change or a toast message. ChannelPresenter and ChannelFragment implement the two sides.
 */
package cn.jiguang.junion.ui.category;

import cn.jiguang.junion.presenter.BasePresenter;
import cn.jiguang.junion.data.entity.Channel;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

import java.util.List;

public interface ChannelContract {
    interface Presenter extends BasePresenter{
        void loadChannels();
    }

    interface View2{
        void showError(LoadingView.Type type);
        void setViewPager(List<Channel> channels);
        void showToast(String msg);
    }
}
