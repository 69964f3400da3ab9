package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdLoaderDelegate {
    int getPriority();

    void load(AdLoader adLoader, LoadErrorListener listener);

    void setCallback(LoadErrorListener callback);

    interface LoadErrorListener {
        void onFail(String reason);
    }

}
