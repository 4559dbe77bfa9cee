/*
 * Orders PlatformConfig entries by ascending orderIndex.
 */
package app.ad.config;

import java.util.Comparator;

public final class OrderIndexAscComparator implements Comparator<PlatformConfig>
{
    final AdConfigManager manager;

    public OrderIndexAscComparator(AdConfigManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final int compare(PlatformConfig o1, PlatformConfig o2)
    {
        // Equal orderIndex values return 1, never 0.
        if (o1.orderIndex >= o2.orderIndex) {
            return 1;
        } else {
            return -1;
        }
    }
}
