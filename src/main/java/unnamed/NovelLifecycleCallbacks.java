/*
 * Passes a fixed identifier string to BaiduLifecycleCallbacks and adds nothing else.
 */
package unnamed;

/**
 * 记录小说 SDK 的阅读页的打开与关闭
 */
public class NovelLifecycleCallbacks extends BaiduLifecycleCallbacks {

    public NovelLifecycleCallbacks() {
        super("iwangzha.com.novel");
    }
}
