/*
 * Router-discovered service through which other modules get the main screen activity instance.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 主模块对外服务：提供主页面。
 */
public interface UserService extends IProvider {

    AppCompatActivity getMainActivity();
}
