/*
 * Lazily created singleton that maps an AdBottom's getAlli code to an AdPlatform implementation.
 * It picks one of three families by numeric range or listed code, and first checks that a marker
 * class from the matching library can be loaded. A missing psid or appid, or an absent library,
 * yields null; any other code falls through to createDefaultAd, which here also returns null.
 */
package cn.jiguang.junion.factory;

import android.text.TextUtils;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.entity.AdBottom;

public class AdFactory {

  private static AdFactory instance;

  /**
   * synchronized so concurrent first calls create only one instance.
   */
  public static synchronized AdFactory getInstance() {
    if (instance == null) {
      instance = new AdFactory();
    }
    return instance;
  }

  public AdPlatform createAd(AdBottom adBottom) {
    if (adBottom == null
        || TextUtils.isEmpty(adBottom.getPsid())
        || TextUtils.isEmpty(adBottom.getAppid())) {
      return null;
    }

    AdPlatform ad = null;
    // Codes 1000–1999 plus 1, 21, 22, 28 and 29 go to GdtAdPlatform; 2000–2999 plus 4, 20 and 27
    // go to ByteAdPlatform; 3000–3999 plus 23 and 26 go to KsAdPlatform. Example: alli 2500 fails
    // the first test and passes the second.
    if ((adBottom.getAlli() >= 1000 && adBottom.getAlli() < 2000) ||
              adBottom.getAlli() == 1 ||
              adBottom.getAlli() == 22 ||
              adBottom.getAlli() == 28 ||
              adBottom.getAlli() == 29 ||
              adBottom.getAlli() == 21) {
        try {
            // Class.forName throws if the class is not on the classpath; catching Throwable also
            // covers linkage errors, so the result is a logged null instead of a crash.
            Class.forName("cn.jiguang.junion.gdt.SplashAdapter");
            ad = new cn.jiguang.junion.adfactory.GdtAdPlatform();
        } catch (Throwable e) {
            Logger.e("Sdk:", "has no gdtlib sdk");
            return null;//没有依赖广点通sdk直接返回null
        }
    } else if ((adBottom.getAlli() >= 2000 && adBottom.getAlli() < 3000) ||
              adBottom.getAlli() == 4 ||
              adBottom.getAlli() == 20 ||
              adBottom.getAlli() == 27)
    {
        try {
            Class.forName("cn.jiguang.junion.c.g");
            ad = new cn.jiguang.junion.bytead.ByteAdPlatform();
        } catch (Throwable e) {
            Logger.e("Sdk:", "has no bytelib sdk");
            return null;//没有依赖头条sdk直接返回null
        }
    } else if ((adBottom.getAlli() >= 3000 &&
              adBottom.getAlli() < 4000) ||
                  adBottom.getAlli() == 23 ||
                  adBottom.getAlli() == 26) {
        try {
            Class.forName("cn.jiguang.junion.adimpl.KsRewardVideoProvider");
            ad = new cn.jiguang.junion.provider.KsAdPlatform();
        } catch (Throwable e) {
            Logger.e("Sdk:", "has no ksadlib sdk");
            return null;//没有依赖快手sdk直接返回null
        }
    } else {
      ad = createDefaultAd(adBottom);
    }
    return ad;
  }

  public AdPlatform createDefaultAd(AdBottom adBottom){
    return null;
  }
}
