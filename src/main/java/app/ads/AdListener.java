/*
 * Receives load results: failure for a slot, loaded items, or one ready item.
 */
package app.ads;

import java.util.List;

public interface AdListener {

	void onAdFailed(AdSlot adSlot);

	void onADLoaded(List<AdItem> items);

	void onAdReady(AdItem adItem, AdSlot adSlot);
}
