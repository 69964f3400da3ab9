/*
 * Callbacks through which LoginPresenter hands the screen an account choice, an error message or
 * success.
 */
package unnamed;

import com.quavafen.stepaward.module.login.SelectDeviceBean;

/**
 * The login screen as LoginPresenter reports to it.
 */
public interface LoginView {
    /** the phone number has several accounts: let the user pick one */
    void showSelectDevice(SelectDeviceBean bean);

    void showError(String message);

    void onLoginSuccess();
}
