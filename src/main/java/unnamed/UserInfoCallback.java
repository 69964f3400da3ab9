package unnamed;

import com.xm.ark.base.common.account.UserInfoBean;

public interface UserInfoCallback {
    /**
     * 成功
     * @param userInfoBean
     */
    void onSuccess(UserInfoBean userInfoBean);

    /**
     * 失败
     * @param msg
     */
    void onFail(String msg);

}
