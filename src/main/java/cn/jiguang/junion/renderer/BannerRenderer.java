package cn.jiguang.junion.renderer;

import cn.jiguang.junion.jgad.AdListener;

/**
 * Renderer of the banner slot: image over title, as wide as its container.
 */
public class BannerRenderer extends AdRenderer {

    public BannerRenderer(AdListener adListener) {
        super(adListener);
    }
}
