// Stand-in for the ad-revenue statistics SDK's enums (com.bytedance.uroi), which no registry serves:
// the names the project's ad statistics pass around.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum Operate {
        ad_request, ad_fill, ad_show, ad_click
    }

    public enum UnionType {
        unknown_price, waterfall_target
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
