/*
 * Orders PlatformConfig by ascending orderIndex for the interstitial ring in AdConfigManager.
 */
package app.ad.config;

import java.util.Comparator;

final class InterstitialOrderComparator implements Comparator<PlatformConfig>
{
    final AdConfigManager manager;

    InterstitialOrderComparator(AdConfigManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final int compare(PlatformConfig o1, PlatformConfig o2)
    {
        // Ties return 1, never 0.
        int i = o2.orderIndex;
        if (o1.orderIndex >= i) {
            return 1;
        } else {
            return -1;
        }
    }
}
