/*
 * Passes the status code and the new user identifier unchanged to BaseEvent's two-argument
 * constructor.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

/**
 * 登录状态变更事件（what 为 1 表示用户标识变化，data 为新的用户标识）。
 */
public class LoginStateEvent extends BaseEvent<String> {

    public LoginStateEvent(int what, String userIdentify) {
        super(what, userIdentify);
    }
}
