package com.ab.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.ab.ads.abadinterface.ABAdManager;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.bellalor.BellaLorManager;
import com.ab.ads.bellalor.modulebase.AdapterMaker;
import com.ab.ads.bellalor.modulebase.ModuleBaseApplication;
import com.ab.ads.gdt.GDTApplication;
import com.ab.ads.gdt.GdtManager;
import com.ab.ads.init.AdInitParams;
import com.ab.ads.ks.KSApplication;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.SharePreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 2, init and what hangs on it: remote config, device identity, the scheme link, the
 * platform modules and the X5 check. Init stops early for want of a hidden string, so the later
 * steps are run through their own classes.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest extends AbAdsTestBase {

    private final List<String> events = new ArrayList<>();

    private void init() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ABAdSDK.init(app, "app1", server.url("/abads/"), "", "", "gdt1", "", "", "ks1", new ABInitListener() {
                @Override
                public void onInitSuccess(ABAdManager manager) {
                    events.add("success");
                }

                @Override
                public void onInitFailed(String message) {
                    events.add("failed " + message);
                }
            });
            fail("init went past the device database");
        } catch (StringIndexOutOfBoundsException e) {
            // the device database's name is hidden: SQLiteOpenHelper gets "" and fails
            assertTrue(e.getStackTrace()[0].getClassName().startsWith("android.") || e.getStackTrace()[0].getClassName().startsWith("java."));
        }
    }

    @Test
    public void initStopsAtTheHiddenDatabaseName() {
        ABConstants.setBaseUrl("");
        init();
        assertTrue(events.isEmpty());
        assertEquals("", ABConstants.BASE_URL);
    }

    @Test
    public void remoteConfigIsFetchedButItsFieldsAreHidden() throws Exception {
        init();
        AbAdConfigManager.getInstance().updateSortList(null);
        AbAdConfigManager.getInstance().setAdMarkUrl(null);
        AbAdConfigManager.getInstance().setAbAppid("app1");
        new AdPresenter(ABAdSDKManager.getInstance()).requestInitConfig(true);
        await(() -> AbAdConfigManager.getInstance().getAdMarkUrl() != null);
        assertTrue(records("config").get(records("config").size() - 1).getAsJsonObject().get("first").getAsBoolean());
        // the config names a sort for ad type 6 and an ad-mark url, read under hidden keys: none is taken
        assertTrue(AbAdConfigManager.getInstance().getListByAdIdx(6).isEmpty());
        assertEquals("", AbAdConfigManager.getInstance().getAdMarkUrl());
    }

    @Test
    public void deviceIdIsKeptUnderAHiddenKeyThatOtherValuesShare() {
        Application app = RuntimeEnvironment.getApplication();
        String uid = ABAdSDKManager.getInstance().getDeviceUid(app);
        assertEquals(36, uid.length());
        assertEquals(uid, ABAdSDKManager.getInstance().getDeviceUid(app));
        // every preference key is the same hidden string, so the app id init stores replaces it
        SharePreferUtil.putString(ABConstants.AB_SP_KEY.APP_ID_S, "app1");
        assertEquals("app1", ABAdSDKManager.getInstance().getDeviceUid(app));
        assertEquals("", ABAdSDKManager.getInstance().getOAID());
    }

    @Test
    public void schemeLinkIsNotSplitWithoutItsHiddenSeparator() {
        ABAdSDKManager.getInstance().setSchemeUrl("abads://qrcode?placementId=p1&x=1#42");
        assertTrue(ABAdSDKManager.getInstance().getQRCodeMap().isEmpty());
    }

    @Test
    public void platformModulesRegisterAndDropTheirPlatform() {
        AbAdConfigManager config = AbAdConfigManager.getInstance();
        config.setContext(RuntimeEnvironment.getApplication());
        config.setGdtId("gdt1");
        config.setKsAppId("ks1");
        config.buildPlatform();
        assertTrue(config.isPlatformContain(AdPlatform.kGDTPlatform));
        int makers = config.getAdapterMakerInterfaceList().size();

        // by class name the modules are not found: their names are hidden
        config.initModule();
        assertEquals(makers, config.getAdapterMakerInterfaceList().size());

        // started directly, each registers, then does not find its SDK (hidden class name) and drops its platform
        new GDTApplication().init(RuntimeEnvironment.getApplication(), new AdInitParams(), "gdt1");
        new KSApplication().init(RuntimeEnvironment.getApplication(), new AdInitParams(), "ks1");
        assertEquals(makers + 2, config.getAdapterMakerInterfaceList().size());
        assertFalse(config.isPlatformContain(AdPlatform.kGDTPlatform));
        assertFalse(config.isPlatformContain(AdPlatform.kKSPlatform));
        assertFalse(config.isNeedGDT());
        assertSame(BellaLorManager.getInstance().getReporter(), GdtManager.getInstance().getAdManager());

        AdInitParams handler = new AdInitParams();
        new ModuleBaseApplication().init(RuntimeEnvironment.getApplication(), handler, "app1");
        assertSame(handler, AdapterMaker.getInstance().getModuleHandler());
    }

    @Test
    public void x5IsNotFoundUnderItsHiddenClassName() {
        AbAdConfigManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        AbAdConfigManager.getInstance().initOtherSdk();
        assertFalse(AbAdConfigManager.getInstance().isHasQbSdk());
        assertFalse(BellaLorManager.getInstance().getConfig().isHasQbSdk());
    }
}
