package unnamed;

/**
 * 广告状态回调
 *
 */
public interface AdStateListener {

    //广告准备就绪，即广告加载成功，可以展示了
    void onAdReady(ResultCallback resultCallback);

    //广告加载异常
    void onAdFailed(ResultCallback resultCallback);
}
