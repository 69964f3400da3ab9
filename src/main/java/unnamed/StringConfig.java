/*
 * Collects the app's endpoint and configuration strings as interface constants, each produced by
 * StringDecoder when the interface is initialized. Interface fields are implicitly public static
 * final, so the unmarked fields at the end are constants too. The later values append or format in
 * the product id from SdkInitializer's configuration. Two of them also add the channel that
 * ChannelInfo reports for the application. For this reason the interface must not be loaded before
 * the SDK configuration and the app context are available.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.SdkInitializer;

import java.util.Locale;

/**
 * 应用中使用的字符串常量
 */
public interface StringConfig {

    public final static String baseUrl = StringDecoder.decode("");

    public final static String apiUrl = StringDecoder.decode("");

    public final static String assetUrl = StringDecoder.decode("");

    public final static String loginUrl = StringDecoder.decode("");

    public final static String extraValue = StringDecoder.decode("");

    public final static String uploadUrl = StringDecoder.decode("");

    public final static String downloadUrl = StringDecoder.decode("");

    public final static String configUrl = StringDecoder.decode("");

    public final static String statsUrl = StringDecoder.decode("");

    public final static String reportUrl = StringDecoder.decode("");

    public final static String adUrl = StringDecoder.decode("");

    public final static String rewardUrl = StringDecoder.decode("");

    public final static String shareUrl = StringDecoder.decode("");

    public final static String feedbackUrl = StringDecoder.decode("");

    public final static String helpUrl = StringDecoder.decode("");

    public final static String versionUrl = StringDecoder.decode("");

    public static final String noticeUrl = StringDecoder.decode("");

    public static final String pushUrl = StringDecoder.decode("");

    public final static String partnerUrl = StringDecoder.decode("");

    /**
     * Evaluated once, when the interface is first initialized, so later changes to the product id
     * are not reflected.
     */
    String tokenUrl = StringDecoder.decode("") + SdkInitializer.getConfig().getProductId();

    String cdnUrl = StringDecoder.decode("") + SdkInitializer.getConfig().getProductId() + StringDecoder.decode("");
    String fallbackUrl = StringDecoder.decode("") + SdkInitializer.getConfig().getProductId() + StringDecoder.decode("");
    String mirrorUrl = StringDecoder.decode("") + SdkInitializer.getConfig().getProductId() + StringDecoder.decode("");

    /**
     * Formats with Locale.CHINA, passing the product id as the first argument and the channel as
     * the second; the pattern itself is the decoded string.
     */
    String localizedUrl = String.format(Locale.CHINA, StringDecoder.decode(""), SdkInitializer.getConfig().getProductId(), ChannelInfo.getChannel(Utils.getApp()));
    String formattedUrl = String.format(Locale.CHINA, StringDecoder.decode(""), SdkInitializer.getConfig().getProductId(), ChannelInfo.getChannel(Utils.getApp()));

}
