/*
 * Runs one ad slot through its lifecycle: it loads the slot's page config, requests an ad by its
 * id through a requester shared by all engines, and falls back along a weighted list of
 * third-party "bottom" sources when that request fails. Every callback from the requester,
 * third-party platforms and the renderer goes through one internal listener. That listener moves
 * the AdState, forwards the event to the caller's listener and the global AdListenerHolder
 * listener, and sends reports. A successful entity is cached in lastEntity and bound to the root
 * view by the renderer. preRequest/renderAd() split loading from showing, and onDestroy/reset tear
 * the slot down.
 */
package cn.jiguang.junion.jgad.engine;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.factory.AdFactory;
import cn.jiguang.junion.factory.AdPlatform;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.ServiceHolder;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.AdBottomConfig;
import cn.jiguang.junion.jgad.entity.AdIDConfig;
import cn.jiguang.junion.jgad.entity.AdPageConfig;
import cn.jiguang.junion.jgad.entity.AdState;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.manager.AdManager;
import cn.jiguang.junion.jgad.report.AdReporter;
import cn.jiguang.junion.jgad.request.AdRequestBody;
import cn.jiguang.junion.jgad.request.AdRequester;
import cn.jiguang.junion.jgad.view.AdTouchInfo;
import cn.jiguang.junion.listener.AdListenerHolder;
import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.scheduler.CoroutineScheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Subclasses choose the slot by AdName and can override createRenderer, checkView, loadConfig and
 * getGoodId to change how ads are shown, size-checked, configured and requested.
 */
public abstract class BaseAdEngine implements IJGAdEngine {
    protected final String logTag = "AD_ENGINE";
    /**
     * Its value is the key used to look up the page config and is written in every error log.
     */
    protected JGAdConstants.AdName adName;
    /**
     * Held weakly so the engine does not keep a view hierarchy alive; every use has to handle both
     * a null reference and a cleared one.
     */
    protected WeakReference<ViewGroup> rootViewRef;
    /**
     * Created lazily by createRenderer on the first request or render that needs it. onDestroy
     * calls its destroy() but leaves the reference in place, so a reset engine reuses the same
     * object.
     */
    BaseAdAdapter renderer;
    protected AdPageConfig pageConfig;
    protected AdIDConfig idConfig;
    /**
     * This is the caller's listener. onDestroy sets it to null, so events that arrive after
     * teardown reach only the global listener and the reports.
     */
    protected AdListener adListener;
    /**
     * Created once and passed to the requester, third-party ads and the renderer. Because every
     * event comes back through it, this is where state moves and reports are sent.
     */
    AdListener internalListener;
    protected int lowerBound = -2, upperBound = 11;
    /**
     * Volatile because callbacks can arrive on threads other than the one that started the
     * request. Checks compare either exact states or the ordering of AdState.value.
     */
    protected volatile AdState state = AdState.RESET;
    /**
     * When true, a successful response is rendered at once even if the renderer says its page is
     * hidden.
     */
    protected boolean autoRender = true;
    /**
     * Cleared by preRequest and set again by renderAd(). While false, renderAd(entity) returns at
     * once, so a loaded ad stays cached in lastEntity.
     */
    private boolean renderEnabled = true;
    private int position = 0;
    /**
     * When set, hasMaterials reports true without looking at lastEntity.
     */
    protected boolean skipMaterialCheck = false;
    /**
     * Held weakly so the engine does not keep its manager alive; getManager returns null once the
     * manager has been collected.
     */
    protected WeakReference<AdManager> managerRef;
    // accept a successful response even if its pid differs from the current ad id
    private boolean acceptAny;

    /**
     * Holds the id of the latest first-party request body. It is also used as the request id when
     * a third-party request is reported. onDestroy sets it to null.
     */
    private String reqId = "";
    /**
     * Holds the last entity from a success or error callback. request() renders it again instead
     * of sending a new request once the state has reached SUCCESS. onDestroy clears it.
     */
    private JGAdEntity lastEntity;
    /**
     * Holds the platform object made for the current third-party fallback, so subclasses can reach
     * it through getThirdAd; onDestroy drops it.
     */
    private AdPlatform thirdPartyAd;
    /**
     * These two attributes may be used for size calculation.
     * Not all ads need be set, if you did not set,SDK will get the actual width of parent container.
     * Therefore, if you want to get it fullscreen,
     * please set the parent container to get the full screen size by calculation.
     */
    protected int adWidth = -1;
    protected int adHeight = -2;

    /**
     * Wraps the manager in a new weak reference each time; passing null leaves a reference whose
     * get() returns null.
     */
    public void setManager(AdManager manager) {
        managerRef = new WeakReference<>(manager);
    }

    public AdManager getManager() {
        return null == managerRef ? null : managerRef.get();
    }

    public BaseAdEngine(JGAdConstants.AdName name) {
        init(name);
    }

    /**
     * Shared by the constructor and reset. It reloads the page config, so a reset picks up a newer
     * config. initInternalListener keeps the existing listener object on a second call, and the
     * state goes back to RESET.
     */
    private void init(JGAdConstants.AdName name) {
        rootViewRef = null;
        adName = name;
        loadConfig(adName.value);
        initInternalListener();
        setState(AdState.RESET);
    }

    protected void loadConfig(String name) {
        pageConfig = ServiceHolder.getService().getPageConfig(name);
    }

    @Override
    public AdPageConfig getAdPageConfig() {
        return pageConfig;
    }

    /**
     * On first use it picks the first AdIDConfig from the page config, if there is one, and
     * returns its mtid. With no config it returns a fixed placeholder. A response's pid must match
     * this value, unless acceptAny is set, to be accepted in onSuccess.
     */
    @Override
    public String getAdID() {
        if (null == idConfig && null != pageConfig && null != pageConfig.getIdConfigs() && !pageConfig.getIdConfigs().isEmpty())
            idConfig = pageConfig.getIdConfigs().get(0);
        return null != idConfig ? idConfig.getMtid() : "-999";
    }

    /**
     * Uses the same lazy default as getAdID, but goes through setIdConfig, so a subclass override
     * of setIdConfig sees the default being chosen.
     */
    public AdIDConfig getIdConfig() {
        if (null == idConfig && null != pageConfig && null != pageConfig.getIdConfigs() && !pageConfig.getIdConfigs().isEmpty())
            setIdConfig(pageConfig.getIdConfigs().get(0));
        return idConfig;
    }

    public IJGAdEngine setIdConfig(AdIDConfig idConfig) {
        this.idConfig = idConfig;
        return this;
    }

    /**
     * True only if the last cached entity carries a non-empty materials list, or if the check is
     * turned off.
     */
    public boolean hasMaterials() {
        if (skipMaterialCheck) return true;
        return null != lastEntity && null != lastEntity.getMaterials() && !lastEntity.getMaterials().isEmpty();
    }


    @Override
    public IJGAdEngine setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public boolean isAutoRender() {
        return autoRender;
    }

    @Override
    public String getAdName() {
        return adName.value;
    }

    /**
     * The default renderer's renderAd does nothing. Subclasses override this to supply a renderer
     * that draws their ad type, and it is wired to the internal listener so render events come
     * back here.
     */
    public BaseAdAdapter createRenderer() {
        return new BaseAdAdapter(internalListener) {
            @Override
            public void renderAd(ViewGroup rootView, JGAdEntity entity) {
            }
        };
    }

    /**
     * Checked by renderAd(entity) before binding. Returning false makes the render fail with code
     * 2001.
     */
    protected boolean checkView(View view) {
        return true;
    }

    protected void setAcceptAny(boolean acceptAny) {
        this.acceptAny = acceptAny;
    }

    /**
     * Lazily creates one static requester, which every BaseAdEngine instance then shares.
     */
    AdRequester getRequester() {
        if (sharedRequester == null) sharedRequester = new AdRequester();
        return sharedRequester;
    }

    private static AdRequester sharedRequester;

    /**
     * Builds the single internal listener that every source reports to. Each callback first
     * forwards to the caller's listener and to the global holder's listener, passing the page
     * position and the request id, and then updates state and reports.
     */
    private void initInternalListener() {
        if (internalListener != null) return;

        internalListener = new AdListener() {
            @Override
            public void onSuccess(int alli, boolean self, JGAdEntity entity) {
                Logger.info(logTag, "request success,id:" + entity.getPid());
                // A response is taken only if its pid matches the current id, or if acceptAny is
                // set. acceptAny is cleared by the first response it lets through. A response that
                // is ignored returns the engine to RESET, so the current id can be requested.
                if (entity.getPid().equals(getAdID()) || acceptAny) {
                    setState(AdState.SUCCESS);
                    acceptAny = false;
                    lastEntity = entity;
                    if (null != adListener) {
                        adListener.onSuccess(alli, self, entity);
                    }
                    if (AdListenerHolder.getInstance().getListener() != null) {
                        AdListenerHolder.getInstance().getListener().onSuccess(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                    }
                    if (pageConfig != null) {
                        ReportManager.getInstance().reportAdResponse(entity.getPid(), entity.getAlli(), pageConfig.getPosition(), position, entity.getAdRequestBody().getReqID(), 0, "");
                    }
                    Logger.error(logTag, "autoRender = " + autoRender + "  render.isScrolled() = " + (renderer != null && renderer.isPageHidden()));
                    // When autoRender is off, the ad is still drawn if a renderer exists and its
                    // page is not hidden; otherwise it waits in lastEntity until renderAd() or a
                    // new request().
                    if (autoRender || (renderer != null && !renderer.isPageHidden())) {
                        renderAd(entity);
                    }
                } else {
                    setState(AdState.RESET);
                }
            }

            @Override
            public void onError(int alli, JGAdEntity entity, int code, String msg) {
                Logger.error(logTag, "request error,name:" + adName.value + " code:" + code + "  msg:" + msg + " source:" + alli + " pid:" + entity.getPid());

                // The failed entity is cached, so a later fallback can pass it to the third-party
                // loader as the last entity.
                lastEntity = entity;
                // Codes below 1100 count as recoverable. The failure is reported, and requestThird
                // tries the next bottom after the one recorded in the entity. Example: a
                // third-party source that is not integrated reports 1099, so the chain moves on.
                // Code 1100, which means no bottom is left, and 9001, which means an empty pid,
                // end the request with ERROR.
                if (code < 1100) {
                    if (pageConfig != null) {
                        ReportManager.getInstance().reportAdResponse(entity.getPid(), entity.getAlli(), pageConfig.getPosition(), position, entity.getAdRequestBody().getReqID(), 1, code + msg);
                    }
                    requestThird(entity);
                } else {
                    if (null != adListener) {
                        adListener.onError(alli, entity, code, msg);
                    }
                    if (AdListenerHolder.getInstance().getListener() != null) {
                        AdListenerHolder.getInstance().getListener().onError(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), code, msg, entity.getPid());
                    }
                    setState(AdState.ERROR);
                }
            }

            @Override
            public void onRenderError(int alli, JGAdEntity entity, int code, String msg) {
                Logger.error(logTag, "render error,name:" + adName.value + " code:" + code + "  msg:" + msg + " source:" + alli + " pid:" + entity.getPid());
                if (null != adListener) {
                    adListener.onRenderError(alli, entity, code, msg);
                }
                if (AdListenerHolder.getInstance().getListener() != null) {
                    AdListenerHolder.getInstance().getListener().onRenderError(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), code, msg, entity.getPid());
                }
                // Reports a failed render (status 1) only if a page config exists, since the
                // report needs its position.
                if (getAdPageConfig() != null) {
                    ReportManager.getInstance().reportAdRender(entity.getPid(), getAdPageConfig().getPosition(), getPosition(), entity.getAdRequestBody().getReqID(), entity.getAlli(), 1, msg);

                }
                // The listeners have already been told before teardown, because onDestroy clears
                // adListener.
                onDestroy();
                // Runs after onDestroy, so the engine ends in ERROR rather than DESTROY. A later
                // onDestroy will therefore run teardown again.
                setState(AdState.ERROR);

                // Set after onDestroy, because teardown clears lastEntity; the failed entity stays
                // cached.
                lastEntity = entity;
            }

            @Override
            public void onShow(int alli, boolean self, JGAdEntity entity) {
                Logger.info(logTag, "ad show,id:" + entity.getPid() + "  " + position + "    alli:" + entity.getAlli());

                if (null != adListener) {
                    adListener.onShow(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null) {
                    AdListenerHolder.getInstance().getListener().onShow(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
                // Size recording and the show report run later on the main dispatcher, where the
                // renderer's container can be read. If the renderer or its container is gone by
                // then, neither is sent.
                CoroutineScheduler.scheduler.launch(Dispatcher.MAIN, new Runnable() {
                    @Override
                    public void run() {
                        if (renderer != null && renderer.getMainContainer() != null) {
                            recordViewSize(entity, renderer.getMainContainer());
                            if (pageConfig != null) {
                                ReportManager.getInstance().reportAdShow(entity.getPid(), pageConfig.getPosition(), position, entity.getAdRequestBody().getReqID(), entity.getAlli());
                            }
                            AdReporter.getInstance().reportShow(entity);
                        }
                    }
                });
            }

            @Override
            public void onClick(int alli, boolean self, JGAdEntity entity) {
                Logger.info(logTag, "ad click");
                // Touch coordinates are copied into the entity's report params before the click
                // report, so reportClick sends them.
                if (renderer != null && renderer.getMainContainer() != null) {
                    recordTouch(entity, renderer.getMainContainer());
                }
                if (null != adListener) {
                    adListener.onClick(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {
                    AdListenerHolder.getInstance().getListener().onClick(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
                if (pageConfig != null && entity != null) {
                    ReportManager.getInstance().reportAdClick(entity.getPid(), pageConfig.getPosition(), position, entity.getAdRequestBody().getReqID(), entity.getAlli());
                }
                AdReporter.getInstance().reportClick(entity, false);

            }

            @Override
            public void onSkip(int alli, boolean self, JGAdEntity entity) {
                Logger.info(logTag, "ad onSkip");
                if (null != adListener) {
                    adListener.onSkip(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {
                    AdListenerHolder.getInstance().getListener().onSkip(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
                // Skip touches and time are recorded and reported only when the entity carries
                // extra report data.
                if (entity != null && entity.getExtraData() != null && entity.getExtraData().getReport() != null) {
                    if (renderer != null && renderer.getMainContainer() != null) {
                        recordTouch(entity, renderer.getMainContainer());
                    }
                    entity.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportSkip(entity, false);
                }
            }

            @Override
            public void onTimeOver(int alli, boolean self, JGAdEntity entity) {
                Logger.info(logTag, "ad onTimeOver");
                if (null != adListener) {
                    adListener.onTimeOver(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {
                    AdListenerHolder.getInstance().getListener().onTimeOver(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
            }

            @Override
            public void onClose(int alli, boolean self, JGAdEntity entity) {
                Logger.info(logTag, "ad onClose");
                if (null != adListener) {
                    adListener.onClose(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {

                    AdListenerHolder.getInstance().getListener().onClose(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
                if (entity != null && entity.getExtraData() != null && entity.getExtraData().getReport() != null) {
                    entity.getAdReportParams().timeStamp = System.currentTimeMillis();
                    if (renderer != null && renderer.getMainContainer() != null) {
                        recordTouch(entity, renderer.getMainContainer());
                    }
                    AdReporter.getInstance().reportClose(entity, false);
                }
                // A closed ad tears the engine down, so showing again needs reset() or a new
                // engine.
                onDestroy();
            }

            @Override
            public void onAdEmpty(int alli, boolean self, JGAdEntity entity) {
                // Set before onDestroy, which then moves the state to DESTROY.
                setState(AdState.ERROR);
                Logger.error(logTag, "This type of ad is empty,please deploy it first on acme cloud!");
                if (null != adListener) {
                    adListener.onAdEmpty(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {
                    AdListenerHolder.getInstance().getListener().onAdEmpty(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
                // Teardown runs after the listeners are notified, because it clears adListener.
                onDestroy();
            }

            @Override
            public void onVideoStart(int alli, boolean self, JGAdEntity entity) {
                if (null != adListener) {
                    adListener.onVideoStart(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {
                    AdListenerHolder.getInstance().getListener().onVideoStart(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
                // Reports the start of playback with status 0; onVideoError sends the same report
                // with status 1.
                if (getAdPageConfig() != null && entity != null) {
                    ReportManager.getInstance().reportAdPlayer(entity.getPid(), getAdPageConfig().getPosition(), getPosition(), entity.getAdRequestBody().getReqID(), entity.getAlli(), 0, "");
                }

            }

            @Override
            public void onVideoPause(int alli, boolean self, JGAdEntity entity) {
                if (null != adListener) {
                    adListener.onVideoPause(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {
                    AdListenerHolder.getInstance().getListener().onVideoPause(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
            }

            @Override
            public void onVideoResume(int alli, boolean self, JGAdEntity entity) {
                if (null != adListener) {
                    adListener.onVideoResume(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {
                    AdListenerHolder.getInstance().getListener().onVideoResume(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
            }

            @Override
            public void onVideoComplete(int alli, boolean self, JGAdEntity entity) {
                if (null != adListener) {
                    adListener.onVideoComplete(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {
                    AdListenerHolder.getInstance().getListener().onVideoComplete(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
            }

            @Override
            public void onVideoError(int alli, boolean self, JGAdEntity entity) {
                if (null != adListener) {
                    adListener.onVideoError(alli, self, entity);
                }
                if (AdListenerHolder.getInstance().getListener() != null && entity != null) {
                    AdListenerHolder.getInstance().getListener().onVideoError(null != pageConfig ? pageConfig.getPosition() : "", entity.getAlli(), entity.getAdRequestBody().getReqID(), entity.getPid());
                }
                if (getAdPageConfig() != null && entity != null) {
                    ReportManager.getInstance().reportAdPlayer(entity.getPid(), getAdPageConfig().getPosition(), getPosition(), entity.getAdRequestBody().getReqID(), entity.getAlli(), 1, "");
                }
            }

        };
    }

    /**
     * Copies the container's down and up touch positions, in screen and view coordinates, and
     * their times into the entity's report params, and stamps the current time.
     */
    private void recordTouch(JGAdEntity entity, AdTouchInfo touchInfo) {
        entity.getAdReportParams().dScreenX = touchInfo.getDScreenX();
        entity.getAdReportParams().dScreenY = touchInfo.getDScreenY();
        entity.getAdReportParams().dViewX = touchInfo.getDViewX();
        entity.getAdReportParams().dViewY = touchInfo.getDViewY();

        entity.getAdReportParams().uScreenX = touchInfo.getUScreenX();
        entity.getAdReportParams().uScreenY = touchInfo.getUScreenY();
        entity.getAdReportParams().uViewX = touchInfo.getUViewX();
        entity.getAdReportParams().uViewY = touchInfo.getUViewY();
        entity.getAdReportParams().downTime = touchInfo.getDownTime();
        entity.getAdReportParams().upTime = touchInfo.getUpTime();
        entity.getAdReportParams().timeStamp = System.currentTimeMillis();
    }

    /**
     * Writes the container's measured ad size into both the shown-size and requested-size report
     * fields, so both hold the same values.
     */
    private void recordViewSize(JGAdEntity entity, AdTouchInfo touchInfo) {
        entity.getAdReportParams().with = entity.getAdReportParams().reqWith = touchInfo.getAdWith();
        entity.getAdReportParams().height = entity.getAdReportParams().reqHeight = touchInfo.getAdHeight();
        entity.getAdReportParams().timeStamp = System.currentTimeMillis();
    }

    /**
     * Loads without drawing. renderEnabled stays false until renderAd() is called, so a success is
     * only cached.
     */
    @Override
    public void preRequest(final ViewGroup rootView) {
        renderEnabled = false;
        request(rootView);
    }

    /**
     * Stores the root view and prepares the renderer's containers on each call that has a
     * renderer. It fails with AdEmpty (202) when the first id slot has no mtid. It replays the
     * cached entity once the state has reached SUCCESS; otherwise it sends a new request.
     */
    @Override
    public final void request(final ViewGroup rootView) {
        Logger.info(logTag, "ad request:" + getAdID() + "  " + adName.value + "   P:" + position);
        // A null rootView keeps the previous weak reference and renderer, so a repeat call without
        // a view reuses them.
        if (rootView != null) {
            rootViewRef = new WeakReference<>(rootView);
            if (null == renderer) {
                renderer = createRenderer();
            }
        }
        if (renderer != null) {
            renderer.setEngine(this);
            renderer.setupContainers(rootView);
        }
        // Only the first id config is checked here, while getAdID may return an id set through
        // setIdConfig.
        if (!hasValidIdAt(passthrough(0))) {
            internalListener.onAdEmpty(202, true, new JGAdEntity());
            return;
        }
        String requestId = getAdID();
        // Replaying the cached entity keeps a second request from going out for an ad already
        // loaded.
        if (null != lastEntity && state.value >= AdState.SUCCESS.value) {
            Logger.info(logTag, "request cancel,state:" + state.value);
            renderAd(lastEntity);
        } else {
            // requestAd returns false only for an empty id. The fallback then gets an entity whose
            // pid is that empty id, which requestThird turns into error 9001.
            if (!requestAd(requestId)) {
                JGAdEntity entity = new JGAdEntity();
                entity.setPid(requestId);
                requestThird(entity);
            }
        }
    }

    /**
     * Requests an explicit id. Unlike request(rootView), it skips the id-config check, and it sets
     * up containers only when it creates the renderer itself.
     */
    @Override
    public void request(final ViewGroup rootViewG, final String idG) {
        if (rootViewG != null) {
            rootViewRef = new WeakReference<>(rootViewG);
            if (null == renderer) {
                renderer = createRenderer();
                if (renderer != null) {
                    renderer.setEngine(this);
                    renderer.setupContainers(rootViewG);
                }
            }
        }

        if (null != lastEntity && state.value >= AdState.SUCCESS.value) {
            renderAd(lastEntity);
        } else {
            if (!requestAd(idG)) {
                JGAdEntity entity = new JGAdEntity();
                entity.setPid(idG);
                requestThird(entity);
            }
        }
    }

    /**
     * True when the first id config exists and has a non-empty mtid.
     */
    @Override
    public boolean hasAd() {
        return hasValidIdAt(0);
    }

    private int passthrough(int index) {
        return index;
    }

    /**
     * Checks bounds before calling get, so a negative index or one past the end returns false
     * instead of throwing. Example: with two configs, index 2 fails the index-below-size check.
     */
    public boolean hasValidIdAt(int index) {
        return null != pageConfig
                && index >= 0
                && pageConfig.getIdConfigs() != null
                && pageConfig.getIdConfigs().size() >= 1
                && index < pageConfig.getIdConfigs().size()
                && !TextUtils.isEmpty(pageConfig.getIdConfigs().get(index).getMtid());
    }

    @Override
    public String getReqID() {
        return reqId;
    }

    /**
     * Returns true both when a request is sent and when one is already under way or has succeeded.
     * Only an empty key returns false, and that lets the caller start the third-party fallback.
     */
    protected boolean requestAd(String key) {
        // These states mean an ad is being fetched or is already loaded, so no duplicate request
        // goes out.
        if (state == AdState.REQUEST || state == AdState.SUCCESS || state == AdState.RENDER_SUCCESS) {
            Logger.error(logTag, "request now，please hold on：" + state);
            return true;
        }
        if (TextUtils.isEmpty(key)) return false;
        AdRequestBody requestBody = new AdRequestBody();
        // reqId is taken from the new body before sending, so getReqID and the request report
        // refer to the same request.
        reqId = requestBody.getReqID();
        requestBody.setAdID(key);
        requestBody.setGoodID(getGoodId());
        // The state is REQUEST before the call to the requester, so a callback that comes back at
        // once sees a request in flight.
        setState(AdState.REQUEST);
        if (pageConfig != null) {
            ReportManager.getInstance().reportAdRequest(key, 202, pageConfig.getPosition(), position, requestBody.getReqID());
        }
        // Results come back through internalListener: onSuccess, or onError, which may lead to the
        // third-party chain.
        getRequester().requestAd(requestBody, internalListener);
        return true;
    }

    /**
     * Picks the next fallback source. With no previous psid, it reshuffles the configs and returns
     * the first bottom of the first config. Otherwise it returns the bottom right after the one
     * whose psid matches, crossing config boundaries. It returns null when there is no match or
     * the match is the last bottom.
     */
    protected AdBottom pickBottom(String lastPsid) {
        AdIDConfig config = getIdConfig();
        if (config == null || config.getConf() == null || config.getConf().isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(lastPsid)) {
            sortBottomConfigs();
        }
        // Set once the previous psid is found, so the next bottom in iteration order is returned.
        boolean flag = false;
        for (AdBottomConfig adBottomConfig : config.getConf()) {
            for (AdBottom adBottom : adBottomConfig.getBottomEntities()) {
                if (flag || TextUtils.isEmpty(lastPsid)) {
                    return adBottom;
                }
                if (lastPsid.equals(adBottom.getPsid())) {
                    flag = true;
                }
            }
        }
        return null;
    }

    /**
     * Reorders the id config's bottom configs in place. One config is chosen at random in
     * proportion to its weight and placed first; the rest follow by weight, highest first. The
     * order is kept in the shared list, so later calls to pickBottom walk it.
     */
    protected void sortBottomConfigs() {
        AdIDConfig config = getIdConfig();
        if (config == null || config.getConf() == null || config.getConf().isEmpty()) {
            return;
        }
        // The list is changed in place, and pickBottom iterates this same list.
        ArrayList<AdBottomConfig> list = config.getConf();
        int[] ranges = new int[list.size()];
        // ranges holds running totals. Example: weights 3, 5, 2 give ranges 3, 8, 10 and maxWeight
        // 10.
        int maxWeight = 0;
        for (int i = 0; i < list.size(); i++) {
            maxWeight += list.get(i).getWeight();
            ranges[i] = maxWeight;
        }
        // A zero or negative total leaves the order unchanged.
        if (maxWeight <= 0) {
            Logger.error(logTag, "抄底配置无效，weight不可小于0或全等于0!");
            return;
        }
        // Finds the first running total greater than d. Example with ranges 3, 8, 10 and d = 4: 3
        // is not above 4, so m moves to 1; 8 is, so m = 1, the weight-5 config is swapped to the
        // front and the order becomes 5, 3, 2.
        int d = NumberFormatter.randomInt(maxWeight);
        int m = 0;
        while (m < ranges.length && d >= ranges[m]) {
            m++;
        }
        // Swaps the chosen config into the front slot, so it is tried first.
        AdBottomConfig config1 = list.get(0);
        list.set(0, list.get(m));
        list.set(m, config1);
        Logger.info(logTag, "本次抄底命中  m:" + m + "  maxWeight:" + maxWeight + "  d:" + d + "  id:" + list.get(0).getBottomEntities().get(0).getPsid());
        // A selection sort on the remaining positions puts the highest weight first; index 0, the
        // random pick, is left alone.
        for (int i = 1; i < list.size(); i++) {
            int max = i;
            for (int j = i; j < list.size(); j++) {
                if (list.get(j).getWeight() > list.get(max).getWeight()) {
                    max = j;
                }
            }
            AdBottomConfig config2 = list.get(i);
            list.set(i, list.get(max));
            list.set(max, config2);
        }
        // Builds a log line of the final alli->psid order to trace the fallback sequence.
        StringBuilder sb = new StringBuilder();
        for (AdBottomConfig adBottomConfig : config.getConf()) {
            for (AdBottom adBottom : adBottomConfig.getBottomEntities()) {
                sb.append(adBottom.getAlli()).append("->").append(adBottom.getPsid()).append("    ");
            }
        }
        Logger.info(logTag, "抄底最终顺序:" + sb.toString());
    }

    /**
     * Tries one third-party bottom for the entity. Success and failure come back through
     * internalListener. Each onError with a code below 1100 calls this again, and pickBottom moves
     * past the psid stored in entity.getAdBottom(), so the chain continues until a source loads or
     * code 1100 ends it.
     */
    protected void requestThird(JGAdEntity entity) {
        Logger.info(logTag, "request Third start");
        if (entity == null) {
            Logger.info(logTag, "request Third error, code:9999  msg:entity is null!");
            return;
        }
        // Without a live root view there is no context to load with. It reports render error 2000
        // unless the engine is already destroyed, and that report then destroys the engine.
        if (rootViewRef == null || rootViewRef.get() == null) {
            if (null != internalListener && state != AdState.DESTROY) {
                internalListener.onRenderError(entity.getAlli(), entity, 2000, "root view can not be null");
            }
            return;
        }
        // When no width was set, it uses the root view's measured width converted to dp, then the
        // screen width. The result is stored in adWidth, so it is measured only once until
        // setAdSize.
        if (adWidth <= 0) {
            adWidth = null != rootViewRef.get() ? ScreenUtils.pxToDp(rootViewRef.get().getContext(), rootViewRef.get().getMeasuredWidth()) : adWidth;
            if (adWidth <= 0) {
                adWidth = ScreenUtils.pxToDp(rootViewRef.get().getContext(), ScreenUtils.getScreenWidth(rootViewRef.get().getContext()));
            }
        }

        entity.setExpectWith(adWidth);
        entity.setExpectHeight(adHeight);

        int alli = entity.getAlli();
        // Ends with code 9001, which is not below 1100, so the chain stops here.
        if (TextUtils.isEmpty(entity.getPid())) {
            internalListener.onError(alli, entity, 9001, "pid is null!");
            return;
        }
        String id = entity.getPid();
        // Passes the previous bottom's psid so the next one is chosen. A fresh entity has none,
        // which resets and reshuffles the order.
        AdBottom adBottom = pickBottom(entity.getAdBottom() != null ? entity.getAdBottom().getPsid() : null);
        entity.setAdBottom(adBottom);
        // The chosen bottom is stored on the entity first, so a later failure resumes after it. A
        // missing bottom, psid or appid ends the chain with 1100.
        if (adBottom == null || TextUtils.isEmpty(adBottom.getPsid()) || TextUtils.isEmpty(adBottom.getAppid())) {
            internalListener.onError(alli, entity, 1100, "third ad has not another！");
            return;
        }
        Logger.info(logTag, "request Third alli:" + adBottom.getAlli());
        // The factory returns null when no platform handles this bottom. The resulting 1099 error
        // is below 1100, so the next bottom is tried.
        thirdPartyAd = AdFactory.getInstance().createAd(adBottom);
        if (null != thirdPartyAd) {
            if (pageConfig != null) {
                ReportManager.getInstance().reportAdRequest(id, entity.getAlli(), pageConfig.getPosition(), position, this.getReqID());
            }
            thirdPartyAd.loadAd(internalListener, adBottom, lastEntity, adName, rootViewRef.get().getContext());
        } else {
            // Code 1099 is recoverable, so onError moves on to the next bottom.
            internalListener.onError(alli, entity, 1099, "第三方sdk未集成，请先集成，或联系Acme，否则会影响广告请求和展示");
        }
    }

    @Override
    public IJGAdEngine setAdListener(AdListener listener) {
        adListener = listener;
        return this;
    }

    /**
     * Binds the entity to the root view only when rendering is enabled, the view is still alive
     * and passes checkView, and the state is exactly SUCCESS. Missing views give render errors
     * 2000 or 2001; any other state only logs.
     */
    @Override
    public void renderAd(final JGAdEntity entity) {
        Logger.info(logTag, "try render... p:" + position);
        // Returns quietly after preRequest until renderAd() enables rendering again.
        if (!renderEnabled) return;
        // A null reference returns silently here. A cleared one goes on to report error 2000,
        // which destroys the engine.
        if (rootViewRef == null) {
            return;
        }
        final ViewGroup vg = rootViewRef.get();
        if (null == vg) {
            internalListener.onRenderError(entity.getAlli(), entity, 2000, "root view can not be null");
        } else if (!checkView(vg)) {
            internalListener.onRenderError(entity.getAlli(), entity, 2001, "ad size is illegal");
        } else {
            if (null == renderer) {
                renderer = createRenderer();
            }
            // Only SUCCESS passes; RENDER_SUCCESS and other states at or above it do not, so an ad
            // already drawn is not bound again here.
            if (entity != null && state == AdState.SUCCESS) {
                if (renderer != null) {
                    renderer.setEngine(this);
                    renderer.bindAd(vg, entity);
                }
            } else {
                Logger.error(logTag, "please request first:" + state + "  id:" + getAdID());
            }
        }
    }

    /**
     * Renders the cached lastEntity. It does nothing if the ad is already rendered and logs if
     * nothing has loaded. It reports error 2000 if the root view reference was never set.
     */
    public void renderFromCache() {
        Logger.info(logTag, "try render p:" + position);
        if (state == AdState.RENDER_SUCCESS) return;
        if (null == lastEntity || state.value < AdState.SUCCESS.value) {
            Logger.error(logTag, "inner please request first:" + state + "  id:" + getAdID());
        } else {
            if (rootViewRef == null) {
                internalListener.onRenderError(lastEntity.getAlli(), lastEntity, 2000, "root view can not be null");
            } else {
                renderAd(lastEntity);
            }
        }
    }

    /**
     * Render the advertisement with rootView set.
     */
    @Override
    public void renderAd() {
        // Rendering is enabled before the cache is read, so an ad loaded by preRequest can be
        // drawn now.
        renderEnabled = true;
        renderFromCache();
    }

    /**
     * Subclasses that override must call this. The DESTROY check lets it run more than once while
     * releasing resources only once.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        if (state == AdState.DESTROY) {
            return;
        }
        Logger.info(logTag, "ad destroy:" + getAdID());
        if (null != renderer) {
            renderer.destroy();
        }
        // The state is set before the fields are cleared; only onRenderError moves it out of
        // DESTROY afterward.
        setState(AdState.DESTROY);
        rootViewRef = null;
        lastEntity = null;
        thirdPartyAd = null;
        reqId = null;
        // Clearing the caller's listener stops further events from reaching it; reset saves and
        // restores it around this call.
        setAdListener(null);
    }

    public AdPlatform getThirdAd() {
        return thirdPartyAd;
    }

    /**
     * Both values are stored as given; a width of zero or less is recomputed from the root view at
     * the next third-party request.
     */
    @Override
    public final void setAdSize(int w, int h) {
        this.adHeight = h;
        this.adWidth = w;
    }

    @Override
    public void onPause() {
        Logger.info(logTag, "ad pause");
        if (renderer != null) {
            renderer.onResumed();
        }
    }

    @Override
    public void onResume() {
        Logger.info(logTag, "ad resume");
        if (renderer != null) {
            renderer.onPaused();
        }
    }

    /**
     * A null good id by default; subclasses override this to attach one to each first-party
     * request body.
     */
    protected String getGoodId() {
        return null;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    /**
     * Tears down and reinitializes in place. Fields that neither onDestroy nor init touches, such
     * as idConfig, position, renderer, autoRender and the size, keep their values.
     */
    @Override
    public void reset() {
        Logger.info(logTag, "ad reset p:" + position);
        // Saved first because onDestroy sets adListener to null.
        AdListener l = adListener;
        onDestroy();
        setAdListener(l);
        // Reloads the page config and returns the state to RESET, so request() sends a new request
        // instead of replaying a cached entity.
        init(adName);
    }

    public int getLowerBound() {
        return lowerBound;
    }

    public int getUpperBound() {
        return upperBound;
    }

    @Override
    public AdState getState() {
        return state;
    }

    /**
     * Public so a renderer or subclass can move the state. No transition is checked, so any state
     * can replace any other.
     */
    public void setState(AdState state) {
        this.state = state;
    }

    public boolean isRenderEnabled() {
        return renderEnabled;
    }
}
