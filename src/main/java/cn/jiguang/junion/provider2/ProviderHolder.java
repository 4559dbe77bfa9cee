/*
 * Mutable holder for one Provider; the field is package-visible, so code in the same package can
 * also set it directly.
 */
package cn.jiguang.junion.provider2;

import cn.jiguang.junion.data.entity.Provider;

public class ProviderHolder {

    Provider provider;

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }
}
