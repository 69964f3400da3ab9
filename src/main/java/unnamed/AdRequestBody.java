/*
 * A data model for an ad bid request, written out by fastjson, where each @JSONField name sets the
 * JSON key, such as "imp", "ua" or "w". The top-level object holds a request id, a list of
 * impressions, app and device descriptions, an optional currency list and an extension block. Each
 * nested static class matches a nested JSON object. There are no methods, so callers fill the
 * public fields directly. Several Java names differ from their keys, so the JSON changes only when
 * an annotation changes, not when a field is renamed.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class AdRequestBody {

    @JSONField(name = "id")
    public String id;

    /**
     * Each Impression becomes one element of the "imp" array.
     */
    @JSONField(name = "imp")
    public List<Impression> imp;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    /**
     * Left null, this key is omitted, because fastjson's default serialization skips null fields
     * instead of writing null.
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> cur;

    @JSONField(name = "ext")
    public ExtInfo ext;

    /**
     * Identifies the publishing app by channel id and package name, with an optional channel name.
     */
    public  static class App {
        /**
         * 媒体应用ID(渠道ID)
         */
        @JSONField(name = "id")
        public String id;

        /**
         * 媒体应用包名(渠道包名)
         */
        @JSONField(name = "bundle")
        public String bundle;

        /**
         * 渠道名
         */
        @JSONField(name = "name")
        @Nullable
        public String name;

    }


    public static class Device {

        /**
         * The Java name differs from the wire key "ua", so renaming this field leaves the JSON
         * unchanged.
         */
        @JSONField(name = "ua")
        public String userAgent;

        /**
         * 设备屏幕宽度
         */
        @JSONField(name = "w")
        public int width;

        /**
         * 设备屏幕高度
         */
        @JSONField(name = "h")
        public int height;

        /**
         * 设备制造商
         */
        @JSONField(name = "make")
        @Nullable
        public String make;

        /**
         * 设备型号
         */
        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * 操作系统类型
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecoder.decode("");

        /**
         * 操作系统版本
         */
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        /**
         * 设备类型
         */
        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        /**
         * 网络连接类型
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        /**
         * 语言
         */
        @JSONField(name = "language")
        @Nullable
        public String language;

        /**
         * 广告标识id
         */
        @JSONField(name = "ifa")
        public String ifa;

        /**
         * ipv4
         */
        @JSONField(name = "ip")
        public String ip;


        /**
         * ipv6
         */
        @JSONField(name = "ipv6")
        public String ipv6;


        /**
         * 设备地理位置
         */
        @JSONField(name = "geo")
        @Nullable
        public Geo geo;

        /**
         * A device-level extension, written as "ext" inside "device" and separate from the
         * request-level "ext".
         */
        @JSONField(name = "ext")
        public DeviceExt deviceExt;


        /**
         * Latitude and longitude are String fields, so they are written as JSON strings, not
         * numbers.
         */
        public static class Geo {
            /**
             * 国家/地区
             */
            @JSONField(name = "country")
            public String country;

            /**
             * 纬度
             */
            @JSONField(name = "lat")
            public String latitude;

            /**
             * 经度
             */
            @JSONField(name = "long")
            public String longitude;
        }

        /**
         * Extra device identifiers and the time zone, kept apart from the core device fields.
         */
        public static class DeviceExt {
            /**
             * 系统时区
             */
            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;

            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "oaid")
            public String oaid;
        }
    }

    /**
     * One requested ad slot; when video is null, the "video" key is left out.
     */
    public static class Impression {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "tagid")
        public String tagId;

        /**
         * Currency code string for this slot's bid floor.
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloorCur;

        @JSONField(name = "video")
        @Nullable
        public Video video;


        /**
         * The durations are boxed Integer so they can stay null and be dropped, while width and
         * height are primitives and are always written, as 0 when unset.
         */
        public static class Video {

            /**
             * 最小视频时长
             */
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;

            /**
             * 最大视频时长
             */
            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;

            /**
             * 视频播放器宽度
             */
            @JSONField(name = "w")
            public int width;

            /**
             * 视频播放器高度
             */
            @JSONField(name = "h")
            public int height;
        }
    }


    /**
     * The flags are boxed Boolean so an unset flag is omitted rather than sent as false.
     */
    public static class ExtInfo {
        @JSONField(name = "buyer_id")
        public String buyerId;


        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;

        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomout;

        /**
         * 是否安装微信
         */
        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;

        /**
         * opensdk版本
         */
        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVer;
    }
}
