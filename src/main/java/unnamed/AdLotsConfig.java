/*
 * JSON-bound holder pairing a list of ad lot strings with a token.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdLotsConfig
{
    @JSONField(name = "adsLots")
    public List<String> adsLots;

    @JSONField(name = "token")
    public String token;
}
