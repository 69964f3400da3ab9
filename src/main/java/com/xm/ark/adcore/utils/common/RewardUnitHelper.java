/*
 * Substitutes a reward unit into text by replacing a placeholder pattern. getRewardUnit resolves
 * the unit once, preferring the ad params' reward unit, then a value tied to one product id, then
 * a default. It caches the result in a static field that later calls return directly. The replace
 * methods apply that unit to a plain string or to a TextView's text, and isSpecialPrdid separately
 * reports whether the product id falls in 14000 to 14499.
 */
package com.xm.ark.adcore.utils.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.obraren.step_obraren.StringDecoder;

/**
 * 奖励单位助手, 帮助在文案中替换具体的奖励单位
 */
public class RewardUnitHelper {

    /**
     * Once non-empty it is returned as is, so later changes to the ad params have no effect unless
     * this field is cleared.
     */
    public static String cachedUnit; //缓存的奖励单位

    public static final String PLACEHOLDER = StringDecoder.decode("");
    public static final String PLACEHOLDER_ALT = StringDecoder.decode("");

    public static String unitA = StringDecoder.decode("");
    public static String unitB = StringDecoder.decode("");
    public static String unitC = StringDecoder.decode("");
    public static String unitD = StringDecoder.decode("");
    public static String unitE = StringDecoder.decode("");

    /**
     * 替换文案中的奖励占位符
     *
     * @param text 文案
     * @return 结果
     */
    public static String replacePlaceholder(String text) {
        if(TextUtils.isEmpty(text)) {
            return text;
        }
        // replaceAll treats the placeholder as a regex and the unit as a replacement string, in
        // which $ and backslash are special.
        return text.replaceAll(PLACEHOLDER, getRewardUnit());
    }

    /**
     * 产品id是否在14000到14499之间
     *
     * @return true or false
     */
    public static boolean isSpecialPrdid() {
        try {
            // A null or non-numeric id throws NumberFormatException and ends in false; "14200"
            // gives true, "14500" false.
            int prdid = Integer.valueOf(AdSdkFacade.getPrdid());
            if (14000 <= prdid && prdid <= 14499) {
                return true;
            }
        } catch (NumberFormatException e) {
        }

        return false;
    }

    /**
     * 替换TextView中文案占位符
     *
     * @param textView 文案
     */
    public static void replaceInView(TextView textView) {
        if (textView == null) {
            return;
        }
        CharSequence content = textView.getText();
        // Only plain String text is rewritten; Spanned or other CharSequence text is left as is.
        if (content instanceof String) {
            textView.setText(((String) content).replaceAll(PLACEHOLDER, getRewardUnit()));
        }
    }

    /**
     * 获取具体的奖励单位
     *
     * @return 奖励单位
     */
    public static String getRewardUnit() {

        if (!TextUtils.isEmpty(cachedUnit)) {
            return cachedUnit;
        }

        String prdid = AdSdkFacade.getPrdid();

        String unit = StringDecoder.decode("");
        String rewardUnit = "";
        if (AdSdkFacade.getAdParams() != null) {
            rewardUnit = AdSdkFacade.getAdParams().getRewardUnit();
        }

        // A non-empty unit from the ad params wins; otherwise a matching product id gets its own
        // unit, and anything else keeps the default set above.
        if (!TextUtils.isEmpty(rewardUnit)) {
            unit = rewardUnit;
        } else if (StringDecoder.decode("").equals(prdid)) {
            unit = StringDecoder.decode("");
        }

        cachedUnit = unit;
        return cachedUnit;
    }
}
