/*
 * Engine for banner ads: it registers under the banner ad name and lazily creates a BannerRenderer
 * bound to the inherited internal listener, returning that same renderer while the field stays
 * set.
 */
package cn.jiguang.junion.jgad.engine;

import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.renderer.AdRenderer;
import cn.jiguang.junion.renderer.BannerRenderer;

public class BannerEngine extends BaseAdEngine {

    public BannerEngine() {
        super(JGAdConstants.AdName.BANNER);
    }

    @Override
    public AdRenderer createRenderer() {
        if (renderer == null) {
            renderer = new BannerRenderer(internalListener);
        }
        return (AdRenderer) renderer;
    }
}
