/*
 * A plain holder of public fields for the bid response: a bid data object that holds a list of bid
 * items.
 */
package unnamed;

import java.util.List;

/**
 * The server's answer to a server-side bidding request: the bids for the ad.
 */
public class PushInfoResponse {

    public BidData bidData;

    public static class BidData {
        /**
         * May be null or empty; each item carries its prices as strings, not numbers.
         */
        public List<BidItem> items;

        public static class BidItem {
            /** Bid price as sent back to the network. */
            public String price;
            /** Bid price in cents. */
            public String priceCents;
            /** The ad markup, with a price placeholder. */
            public String adm;
        }
    }
}
