package mobi.oneway.export.Ad;

/**
 * Stand-in for the OneWay ad SDK's interstitial image ad (not served by any registry): nothing is
 * loaded, so destory (the SDK's spelling) has nothing to release.
 */
public class OWInterstitialImageAd {

    public void destory() {
    }
}
