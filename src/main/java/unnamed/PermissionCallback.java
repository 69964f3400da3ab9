package unnamed;

import java.util.List;

/**
 * 权限回调
 */
public interface PermissionCallback {
    /**
     * 权限回调
     */
    void onPermissionResult(com.permissionx.guolindev.request.ExplainScope task, List<String> grantedList, boolean forwardToSettings);

}
