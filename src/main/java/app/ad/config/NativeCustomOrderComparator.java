/*
 * Orders PlatformConfig by ascending orderIndex for the native custom ring in AdConfigManager.
 */
package app.ad.config;

import java.util.Comparator;

final class NativeCustomOrderComparator implements Comparator<PlatformConfig>
{
    final AdConfigManager manager;

    NativeCustomOrderComparator(AdConfigManager manager)
    {
        this.manager = manager;
    }

    /**
     * Ties return 1, never 0.
     */
    public final int compare(PlatformConfig pc1, PlatformConfig pc2)
    {
        if (pc1.orderIndex >= pc2.orderIndex) {
            return 1;
        } else {
            return -1;
        }
    }
}
