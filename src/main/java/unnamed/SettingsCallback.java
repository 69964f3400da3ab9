/*
 * The single method receives the changed setting's slot and its uri string.
 */
package unnamed;

/**
 * 系统设置项变化的回调（SettingsObserver2）
 */
public interface SettingsCallback {

    void onSettingChanged(int slot, String uri);
}
