/*
 * Places ad engines into a caller's list of feed items and ties those engines to a host fragment's
 * lifecycle. addAds, appendAds and addAdsWithTag look up a page config and call insertAds.
 * insertAds either attaches engines to AdData items already in the list or inserts engines as new
 * elements, first at first_pos and then every interval_num items. Per-ad-name PageState is kept
 * between batches so the spacing continues into the next batch. Every engine made through
 * createEngine is stored in engines, so the listener installed by attach can forward resume, pause
 * and destroy to it. A per-style pool recycles ad view holders between obtainHolder and
 * recycleHolder.
 */
package cn.jiguang.junion.jgad.manager;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.data.entity.AdData;
import cn.jiguang.junion.holder.AdHolder;
import cn.jiguang.junion.holder.BannerHolder;
import cn.jiguang.junion.holder.DefaultHolder;
import cn.jiguang.junion.holder.FullscreenHolder;
import cn.jiguang.junion.holder.ImageTextIconHolder;
import cn.jiguang.junion.holder.ModalHolder;
import cn.jiguang.junion.holder.NewImageTextIconHolder;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants.AdName;
import cn.jiguang.junion.jgad.engine.BaseAdEngine;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.jgad.entity.AdIDConfig;
import cn.jiguang.junion.jgad.entity.AdMarkNum;
import cn.jiguang.junion.jgad.entity.AdPageConfig;
import cn.jiguang.junion.jgad.service.AdConfigService;
import cn.jiguang.junion.jgad.service.AdEngineService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdManager {

    /**
     * Held weakly so the manager does not keep the view alive; getContainer returns null when it
     * was never set or has been collected.
     */
    private WeakReference<ViewGroup> containerRef;

    /**
     * The fragment the manager was attached to; its activity hosts the ad video player.
     */
    private WeakReference<Fragment> fragmentRef;

    private AdListener adListener;

    /**
     * Installed on the AdSupportManagerFragment by attach; each callback walks every engine group
     * and forwards the event to each engine in it.
     */
    private AdLifecycleListener fragmentListener = new AdLifecycleListener() {
        @Override
        public void onResume() {
            Logger.debug("AD_MANAGER", "AdManager onResume");

            for (Map.Entry<String, ArrayList<IJGAdEngine>> next : engines.entrySet()) {
                ArrayList<IJGAdEngine> value = next.getValue();
                if (value != null) {
                    for (IJGAdEngine engine : value) {
                        engine.onResume();
                    }
                }
            }

        }

        @Override
        public void onPause() {
            Logger.debug("AD_MANAGER", "AdManager onPause");

            for (Map.Entry<String, ArrayList<IJGAdEngine>> next : engines.entrySet()) {
                ArrayList<IJGAdEngine> value = next.getValue();
                if (value != null) {
                    for (IJGAdEngine engine : value) {
                        engine.onPause();
                    }
                }
            }
        }

        @Override
        public void onDestroy() {
            Logger.debug("AD_MANAGER", "AdManager onDestroy");

            for (Map.Entry<String, ArrayList<IJGAdEngine>> next : engines.entrySet()) {
                ArrayList<IJGAdEngine> value = next.getValue();
                if (value != null) {
                    for (IJGAdEngine engine : value) {
                        engine.onDestroy();
                    }
                }
            }

            // After destroy the manager drops its listener, container, page states and engine
            // groups, so engines created earlier get no further callbacks from it.
            setAdListener(null);
            containerRef = null;
            pageStates.clear();
            engines.clear();
        }
    };



    /**
     * Insertion progress for one ad name, carried from batch to batch; configIndex -1 means the
     * first ad has not been placed, otherwise it is the index of the last id config used.
     */
    class PageState {
        int configIndex = -1;

        //记录广告与广告间的偏移基准
        int listOffset = 0;

        //获取上一个广告的位置（相对于列表）
        int lastAdPos = 0;

        //之前已处理列表的累计长度，用于计算广告的绝对位置
        int positionBase = 0;
    }


    /**
     * Keyed by ad name only, so batches under different page names for the same ad name share one
     * state.
     */
    private HashMap<AdName, PageState> pageStates = new HashMap<>();
    /**
     * Every created engine, grouped under the string concatenation of ad name and page name.
     */
    private HashMap<String, ArrayList<IJGAdEngine>> engines = new HashMap<>();


    /**
     * A null engine from the service is not stored; a non-null one is appended to its group, and a
     * BaseAdEngine also gets a back-reference to this manager.
     */
    public IJGAdEngine createEngine(AdName adName, String pageName) {
        IJGAdEngine engine = AdEngineService.instance.createEngine(adName, pageName);

        if (engine != null) {
            ArrayList<IJGAdEngine> listEngine = null;
            if (engines.containsKey(adName + pageName)) {
                listEngine = engines.get(adName + pageName);
            }
            if (listEngine == null) {
                listEngine = new ArrayList<>();
                engines.put(adName + pageName, listEngine);
            }
            listEngine.add(engine);
        }

        if (engine instanceof BaseAdEngine) {
            ((BaseAdEngine) engine).setManager(this);
        }
        return engine;
    }



    /*******************************************内置页面广告管理方案************************************************/

    public void addAds(AdName adName, List data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // Only the first element is type-checked; replace mode attaches engines to the AdData
        // items already at the ad slots, and the config is looked up by ad name alone.
        Object o = data.get(0);
        if (!(o instanceof AdData)) {
            Logger.error("AD_MANAGER", "被插入的集合中，必须继承AdData或实现IAdData");
            return;
        }
        insertAds(adName, "", data, AdConfigService.AdReporter.getPageConfig(adName.value), true);
    }


    public void appendAds(AdName adName, List data) {
        addAdsWithTag(adName, "", data);
    }

    public void addAdsWithTag(AdName adName, String pageName, List data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // A null page name becomes empty, so both the config key and the engine key reduce to the
        // ad name.
        pageName = pageName == null ? "" : pageName;
        insertAds(adName, pageName, data, AdConfigService.AdReporter.getPageConfig(adName.value + pageName), false);
    }


    /**
     * 插入关键算法
     *
     * @param data     插入的集合，必须继承AdData或实现IAdData
     */
    private void insertAds(AdName adName, String pageName, List data, AdPageConfig config, boolean isReplace) {
        try {
            // Without any id configs nothing is placed and the page state is left untouched.
            if (config == null || config.getIdConfigs() == null || config.getIdConfigs().isEmpty()) {
                Logger.error("AD_MANAGER", "没有找到此类型的广告->" + adName.value);
                return;
            }

            PageState pageState = pageStates.get(adName);
            if (pageState == null) {
                pageState = new PageState();
                pageStates.put(adName, pageState);
            }

            int firstPos = config.getFirst_pos();
            int intervalNum = config.getInterval_num();

            //重置上一个广告的位置
            pageState.lastAdPos = -1;

            //开始需要算上偏移
            int firstPos2 = firstPos - pageState.listOffset;
            // listOffset counts items already seen after the last ad, or before the first, so the
            // first slot moves up by that much; e.g. first_pos 15 after a skipped batch of 10
            // gives 5.
            if (firstPos2 < 0) {
                firstPos2 = 0;
            }
            // Appending may put an ad right after the last item (index equal to size), but
            // replacing needs an existing item at that index.
            boolean needInsertFirst = isReplace ? firstPos2 < data.size() : firstPos2 <= data.size();

            //首次插入，插入第一个广告位
            if (pageState.configIndex == -1) {
                if (!needInsertFirst) {
                    // The first slot lies beyond this batch. This batch's size is added to the
                    // offset so the next batch can shift the first slot down.
                    pageState.listOffset += data.size();
                    return;
                }

                // The first ad uses id config 0; appending shifts later items down by one, and the
                // following slot arithmetic counts from that shifted index.
                if (!isReplace) {
                    IJGAdEngine adEntity = ((BaseAdEngine) createEngine(adName, pageName))
                            .setIdConfig(config.getIdConfigs().get(0))
                            .setPosition(firstPos2)
                            .setAdListener(adListener);
                    data.add(firstPos2, adEntity);
                } else {
                    Object oTmp = data.get(firstPos2);
                    if (oTmp instanceof AdData) {
                        AdData adTmp = (AdData) oTmp;
                        adTmp.setAdEngine(adName.value, ((BaseAdEngine) createEngine(adName, pageName))
                                .setIdConfig(config.getIdConfigs().get(0))
                                .setPosition(firstPos2)
                                .setAdListener(adListener));
                    }
                }

                // State now points at the first ad: config 0 used, last ad at firstPos2, offset
                // consumed.
                pageState.configIndex = 0;
                pageState.positionBase = 0;
                pageState.lastAdPos = firstPos2;
                pageState.listOffset = 0;
            }

            //当前页面广告配置的间隔随机数
            SparseArray<AdMarkNum> adMarkNums = AdConfigService.AdReporter.getMarkNums(adName.value + pageName);
            // The mark-num keys are walked in ascending order and each key above configIndex
            // overrides intervalNum, so the largest such key wins; equal min and max give that
            // value, otherwise a random value is built from the min-max difference and offset by
            // min.
            if (adMarkNums != null) {
                for (int i = 0, len = adMarkNums.size(); i < len; i++) {
                    if (pageState.configIndex < adMarkNums.keyAt(i)) {
                        int intervalNumRand = adMarkNums.valueAt(i).getMin() == adMarkNums.valueAt(i).getMax() ? adMarkNums.valueAt(i).getMin() :
                                NumberFormatter.randomInt(adMarkNums.valueAt(i).getMax() - adMarkNums.valueAt(i).getMin()) + adMarkNums.valueAt(i).getMin();
                        intervalNum = intervalNumRand;
                    }
                }
            }

            // Appending stops when the interval is not positive; replace mode carries on, and with
            // an interval of 0 every item after the last ad gets an engine.
            if (intervalNum <= 0 && !isReplace) {
                return;
            }

            //pos 表示下一个穿插点的位置
            int pos = pageState.lastAdPos + intervalNum + 1 - pageState.listOffset;
            // The next slot skips intervalNum items after the last ad, less those counted in the
            // previous batch. E.g. first_pos 3, interval 4, a batch of 10 appended: ads go to 3
            // and 8, the list grows to 12, and listOffset becomes 12-1-8 = 3; in the next batch
            // lastAdPos is reset to -1, so pos = -1+4+1-3 = 1, leaving four items between the two
            // ads.
            if (pos < 0) {
                pos = 0;
            }
            // The bound matches needInsertFirst: appending may add an ad at the very end of the
            // batch.
            while (isReplace ? pos < data.size() : pos <= data.size()) {
                pageState.configIndex++;
                // is_loop "1" makes config indexes wrap around, so ads keep coming for as long as
                // the list has slots.
                if ("1".equals(config.getIs_loop())) {
                    //开启循环
                    pageState.configIndex %= config.getIdConfigs().size();
                } else {
                    //配置用完，则中断,并使用重复配置
                    if (pageState.configIndex >= config.getIdConfigs().size()) {
                        // Once the id configs run out, the repeated config, if any, fills every
                        // remaining interval slot in this batch; without one no more ads are
                        // placed. configIndex stays past the end, so later batches come straight
                        // back here.
                        AdIDConfig subConfig = config.getRepeatedConfig();
                        if (subConfig != null) {
                            // This inner bound is strict in both modes, so no ad is appended after
                            // the last item here.
                            while (pos < data.size()) {
                                if (!isReplace) {
                                    IJGAdEngine adEntity = ((BaseAdEngine) createEngine(adName, pageName))
                                            .setIdConfig(subConfig)
                                            .setPosition(pageState.positionBase + pos)
                                            .setAdListener(adListener);
                                    data.add(pos, adEntity);
                                } else {
                                    Object oTmp = data.get(pos);
                                    if (oTmp instanceof AdData) {
                                        AdData adTmp = (AdData) oTmp;
                                        adTmp.setAdEngine(adName.value, ((BaseAdEngine) createEngine(adName, pageName))
                                                .setIdConfig(subConfig)
                                                .setPosition(pageState.positionBase + pos)
                                                .setAdListener(adListener));
                                    }
                                }
                                pageState.lastAdPos = pos;
                                pos = pageState.lastAdPos + intervalNum + 1;
                            }
                            // Items after the last ad, carried over to shift the next batch's
                            // first slot.
                            pageState.listOffset = data.size() - 1 - pageState.lastAdPos;
                        }
                        break;
                    }
                }
                AdIDConfig idConfig = config.getIdConfigs().get(pageState.configIndex);

                if (!isReplace) {
                    // positionBase + pos is the ad's index in the whole list across batches.
                    IJGAdEngine adEntity = ((BaseAdEngine) createEngine(adName, pageName))
                            .setIdConfig(idConfig)
                            .setPosition(pageState.positionBase + pos)
                            .setAdListener(adListener);
                    data.add(pos, adEntity);
                } else {
                    if (pos < data.size()) {
                        Object oTmp = data.get(pos);
                        if (oTmp instanceof AdData) {
                            AdData adTmp = (AdData) oTmp;
                            adTmp.setAdEngine(adName.value, ((BaseAdEngine) createEngine(adName, pageName))
                                    .setIdConfig(idConfig)
                                    .setPosition(pageState.positionBase + pos)
                                    .setAdListener(adListener));
                        }
                    }
                }

                pageState.lastAdPos = pos;
                // Earlier inserts already sit in data, so the next slot counts from the new index
                // with no offset subtracted.
                pos = pageState.lastAdPos + intervalNum + 1;

                // When the next slot falls past this batch, the number of items after the last ad
                // is saved so the next batch keeps the spacing.
                if (isReplace ? pos >= data.size() : pos > data.size()) {
                    pageState.listOffset = data.size() - 1 - pageState.lastAdPos;
                }
            }
            // The batch size includes the inserted ads, so positionBase stays an index into the
            // full list.
            pageState.positionBase += data.size();
        } catch (Exception e) {
            // Any failure is logged and swallowed; state changes made before it stay in place.
            Logger.error("AD_MANAGER", "广告处理失败：" + adName.value + "  msg:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 销毁此页面所有广告
     */
    public void destroyAll() {
        // Unlike the fragment's destroy callback, this keeps the listener and container, so the
        // manager can place ads again starting from fresh page state.
        pageStates.clear();

        for (Map.Entry<String, ArrayList<IJGAdEngine>> next : engines.entrySet()) {
            ArrayList<IJGAdEngine> value = next.getValue();
            if (value != null) {
                for (IJGAdEngine engine : value) {
                    engine.onDestroy();
                }
            }
        }

        engines.clear();
    }

    /**
     * One headless AdSupportManagerFragment per parent fragment is reused by tag. Each call still
     * builds a new AdManager and replaces that fragment's listener, so only the manager from the
     * latest attach receives lifecycle events.
     */
    public static AdManager attach(Fragment fragment) {
        FragmentManager fm = fragment.getChildFragmentManager();
        String tag = "AD_FRAGMENT";

        Fragment fragmentTmp = fm.findFragmentByTag(tag);
        if (fragmentTmp == null) {
            fragmentTmp = new AdSupportManagerFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(fragmentTmp, tag);
            // commitAllowingStateLoss lets this go through even after the parent has saved its
            // instance state.
            transaction.commitAllowingStateLoss();
        }

        AdManager manager = new AdManager();
        manager.fragmentRef = new WeakReference<>(fragment);
        ((AdSupportManagerFragment) fragmentTmp).setListener(manager.fragmentListener);
        return manager;
    }

    public AdManager setAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public AdManager setContainer(ViewGroup container) {
        this.containerRef = new WeakReference<>(container);
        return this;
    }

    public Activity getActivity() {
        // Null when the fragment has been collected or is not attached to an activity.
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        return fragment == null ? null : fragment.getActivity();
    }

    public ViewGroup getContainer () {
        if (containerRef == null) {
            return null;
        }

        return containerRef.get();
    }

    public AdHolder obtainHolder(int style) {
        Logger.debug("AD_MANAGER", "AdManager holder获取：" + style);

        // A negative style is only logged; it still gets a DefaultHolder and is never pooled by
        // recycleHolder.
        if (style < 0) {
            Logger.debug("AD_MANAGER", "AdManager holder style 错误：" + style);
        }

        LinkedList<AdHolder> holders = holderPool.get(style);

        AdHolder holder = null;

        // Holders are taken from the front, where recycleHolder adds them, so the most recently
        // recycled holder is reused first.
        if (holders != null && !holders.isEmpty()) {
            Logger.debug("AD_MANAGER", "AdManager holder复用");
            holder = holders.removeFirst();
        }

        if (holder != null) {
            return holder;
        }

        Logger.debug("AD_MANAGER", "AdManager holder创建");

        // Styles 1, 2, 3, 4 and 10 have their own holder types; any other style gets a
        // DefaultHolder.
        switch (style) {
            case 1:
                holder = new ImageTextIconHolder(style);
                break;
            case 2:
                holder = new NewImageTextIconHolder(style);
                break;
            case 3:
                holder = new FullscreenHolder(style);
                break;
            case 4:
                holder = new BannerHolder(style);
                break;
            case 10:
                holder = new ModalHolder(style);
                break;
            default:
                holder = new DefaultHolder(style);
                break;
        }
        return holder;
    }


    /**
     * Recycled holders grouped by style; the lists have no size limit.
     */
    private SparseArray<LinkedList<AdHolder>> holderPool = new SparseArray<>(6);

    /**
     * 回收holder，放入对应样式的复用池
     *
     * @see #releaseHolder(AdHolder)
     *
     */
    public void recycleHolder(AdHolder holder) {
        if (holder.getStyle() < 0) {
            return;
        }
        Logger.debug("AD_MANAGER", "AdManager holder回收：" + holder);

        LinkedList<AdHolder> holders = holderPool.get(holder.getStyle());
        if (holders == null) {
            holders = new LinkedList<>();
            holderPool.put(holder.getStyle(), holders);
        }
        //添加到队首，优先复用
        holders.addFirst(holder);
    }

    public void releaseHolder(AdHolder holder) {

    }

}
