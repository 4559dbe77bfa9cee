/*
 * Callbacks for a splash ad's life: shown, skipped, loaded, clicked, timed out or failed.
 */
package app.ads;

public interface SplashListener {

	void onAdShow();

	void onAdSkip();

	void onAdLoaded();

	void onAdClicked();

	void onAdTimeOver();

	void onAdFailed(AdSlot adSlot);
}
