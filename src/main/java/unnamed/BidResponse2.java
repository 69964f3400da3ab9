/*
 * Maps a bid response JSON by fastjson field names: seat bids, each holding bids with a price and
 * loss and notice URLs, plus a no-bid reason and a token.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidResponse2 {

    @JSONField(name = "seatbid")
    public List<SeatBid> seatBids;

    @JSONField(name = "nbr")
    public String noBidReason;

    @JSONField(name = "token")
    public String bidToken;

    public static class SeatBid {
        @JSONField(name = "bid")
        public List<Bid> bids;

        public static class Bid {
            @JSONField(name = "price")
            public String price;

            @JSONField(name = "lurl")
            public String lossUrl;

            @JSONField(name = "nurl")
            public String noticeUrl;
        }
    }

}
