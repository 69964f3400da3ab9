// Stand-in for the ad-revenue statistics SDK's ad event (com.bytedance.uroi), which no registry serves;
// the project names it unnamed.UroiAdEvent. Holds what StatisticsManager reports about one ad operation.
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

public final class UroiAdEvent {
    public final String pickName;
    public final UROIAdEnum.Operate operate;
    public final UROIAdEnum.ADN adn;
    public final boolean isShow;
    public final String eventType;
    public final String sdkVersion;
    public final String cdId;
    public final UROIAdEnum.UnionType unionType;
    public final String price;

    private UroiAdEvent(UroiAdEventBuilder b) {
        pickName = b.pickName;
        operate = b.operate;
        adn = b.adn;
        isShow = b.isShow;
        eventType = b.eventType;
        sdkVersion = b.sdkVersion;
        cdId = b.cdId;
        unionType = b.unionType;
        price = b.price;
    }

    public static final class UroiAdEventBuilder {
        private String pickName;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adn;
        private boolean isShow;
        private String eventType;
        private String sdkVersion;
        private String cdId;
        private UROIAdEnum.UnionType unionType;
        private String price;

        public UroiAdEventBuilder pickName(String value) {
            pickName = value;
            return this;
        }

        public UroiAdEventBuilder operate(UROIAdEnum.Operate value) {
            operate = value;
            return this;
        }

        public UroiAdEventBuilder adn(UROIAdEnum.ADN value) {
            adn = value;
            return this;
        }

        public UroiAdEventBuilder isShow(boolean value) {
            isShow = value;
            return this;
        }

        public UroiAdEventBuilder eventType(String value) {
            eventType = value;
            return this;
        }

        public UroiAdEventBuilder sdkVersion(String value) {
            sdkVersion = value;
            return this;
        }

        public UroiAdEventBuilder cdId(String value) {
            cdId = value;
            return this;
        }

        public UroiAdEventBuilder unionType(UROIAdEnum.UnionType value) {
            unionType = value;
            return this;
        }

        public UroiAdEventBuilder price(String value) {
            price = value;
            return this;
        }

        public UroiAdEvent build() {
            return new UroiAdEvent(this);
        }
    }
}
