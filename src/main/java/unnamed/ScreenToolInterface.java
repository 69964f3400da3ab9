/*
 * Provider interface: a support check, starting a capture with a context, and the recording state.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 录屏模块服务。
 */
public interface ScreenToolInterface extends IProvider {

    boolean isScreenshotSupported();

    void startScreenCapture(Context context);

    boolean isRecording();
}
