package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdLoaderCache2 extends AdLoaderRegistry {
    /**
     * 获取缓存的广告加载器
     *
     * @param id 广告ID 
     * @return AdLoader 对象
     */
    AdLoader get(String id);

    /**
     * 缓存广告加载器
     *
     * @param id 广告ID 
     * @param loader 广告加载器对象
     */
    void put(String id, AdLoader loader);

    /**
     * 移除缓存的广告加载器
     *
     * @param id 广告ID 
     * @return 被移除的AdLoader对象
     */
    AdLoader remove(String id);

    /**
     * 替换缓存的广告加载器
     *
     * @param id 广告ID
     * @param loader 广告加载器对象
     */
    void replace(String id, AdLoader loader);

    /**
     * 判断缓存中是否存在指定的广告加载器
     *
     * @param id 广告ID
     * @return 缓存中存在返回true，否则返回false
     */
    boolean contains(String id);

}
