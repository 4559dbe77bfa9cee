/*
 * Loads the channel list through VideoApi and reports the result to the view. Missing or empty
 * data shows NODATA. A non-empty list hides the loading state and passes the channels on. A
 * failure shows NONET and a toast with the server's message. start only triggers the first load.
 */
package cn.jiguang.junion.ui.category;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.data.entity.ChannelList;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

public class ChannelPresenter implements ChannelContract.Presenter {
   /**
    * The callbacks call the view whatever state the fragment is in; ChannelFragment.setViewPager
    * checks attachment itself.
    */
   private ChannelContract.View2 view;
    
    public ChannelPresenter(ChannelContract.View2 view) {
        this.view = view;
    }

    @Override
   public void start() {
        loadChannels();
    }

    @Override
    public void loadChannels() {
        VideoApi.getChannelList(new ResponseCallback<ChannelList>() {
            @Override
            public void onSuccess(ChannelList channelList) {
                if (channelList == null || channelList.getData() == null
                        || channelList.getData().size() <= 0) {
                    view.showError(LoadingView.Type.NODATA);
                } else {
                    // DISMISS is sent before the list, so the loading state clears before the
                    // pages are built.
                    view.showError(LoadingView.Type.DISMISS);
                    view.setViewPager(channelList.getData());
                }
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                view.showError(LoadingView.Type.NONET);
                view.showToast(msg);
            }
        });
        
    }
}
