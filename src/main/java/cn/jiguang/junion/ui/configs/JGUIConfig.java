package cn.jiguang.junion.ui.configs;

import cn.jiguang.junion.R;
import cn.jiguang.junion.config.PridConfig;

/**
 * UI options: the product id the SDK reports, and the colours of the creator page.
 */
public class JGUIConfig {

    private static final JGUIConfig instance = new JGUIConfig();

    public static JGUIConfig getInstance() {
        return instance;
    }

    public JGUIConfig prid(String prid) {
        PridConfig.Current.setPrid(prid);
        return this;
    }

    public int getCpAuthorColor() {
        return R.color.jg_cp_author;
    }

    public int getCpContentColor() {
        return R.color.jg_cp_content;
    }

    public int getCpDescColor() {
        return R.color.jg_cp_desc;
    }

    public int getCpHeadBackColor() {
        return R.color.jg_cp_head_back;
    }
}
