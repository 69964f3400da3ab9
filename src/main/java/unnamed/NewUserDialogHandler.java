package unnamed;

/**
 * 启动链中的弹窗环节：由 SignInDialogLaunchHandler 打开签到弹窗。
 */
public class NewUserDialogHandler extends SignInDialogLaunchHandler {
}
