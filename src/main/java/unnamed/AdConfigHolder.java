/*
 * Wraps one AdConfigBean given at construction and returns it unchanged through a single read-only
 * getter.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.AdConfigBean;

public class AdConfigHolder {
    private final AdConfigBean config;

    public AdConfigHolder(AdConfigBean config) {
        this.config = config;
    }

    public AdConfigBean getConfig() {
        return config;
    }
}
