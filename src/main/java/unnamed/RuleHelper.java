/*
 * Looks a product id up in a static map of old DistinctId prefixes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * 旧版 DistinctId 规则：换用新规则前已上线的产品沿用它们当时的 DistinctId 前缀。
 */
public class RuleHelper {

    /** 产品 id -> 旧的 DistinctId 前缀；本应用的产品没有旧规则 */
    private static final Map<String, String> OLD_DISTINCT_ID_PREFIXES = new HashMap<>();

    /**
     * @return first：该产品是否有旧规则；second：旧规则的前缀
     */
    public static Pair<Boolean, String> getOldDistinctIdRule(String productId) {
        String prefix = OLD_DISTINCT_ID_PREFIXES.get(productId);
        // A missing id, including null, gives (false, null); a found id gives (true, its prefix).
        return new Pair<>(prefix != null, prefix);
    }
}
