/*
 * A plain data holder that fastjson fills from a bid-response JSON object, using the JSONField
 * names. Price and status code are kept as strings, and the win and loss notice URLs are kept as
 * lists of strings.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidResponse {

    @JSONField(name = "reason")
    public String reason;
    @JSONField(name = "price")
    public String price;
    @JSONField(name = "adm")
    public String adm;
    @JSONField(name = "status_code")
    public String statusCode;
    @JSONField(name = "desc")
    public String description;
    @JSONField(name = "win_notice_url")
    public List<String> winNoticeUrl;
    @JSONField(name = "loss_notice_url")
    public List<String> lossNoticeUrl;
}
