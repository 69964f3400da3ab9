package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringDecoder;

public class NetworkTypeUtils {

    public static String getNetworkTypeName(Context context) {
        String typeName;
        NetworkUtils.NetworkType mNetWorkType = NetworkUtils.getNetworkType();
        switch (mNetWorkType) {
            case NETWORK_4G:
                typeName = StringDecoder.decode("");
                break;
            case NETWORK_3G:
                typeName = StringDecoder.decode("");
                break;
            case NETWORK_2G:
                typeName = StringDecoder.decode("");
                break;
            case NETWORK_WIFI:
                typeName = StringDecoder.decode("");
                break;
            case NETWORK_ETHERNET:
                typeName = StringDecoder.decode("");
                break;
            case NETWORK_NO:
                typeName = StringDecoder.decode("");
                break;
            case NETWORK_UNKNOWN:
                typeName = StringDecoder.decode("");
                break;
            default:
                typeName = StringDecoder.decode("");
                break;
        }
        return typeName;
    }
}
