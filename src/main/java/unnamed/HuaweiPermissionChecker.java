/*
 * Checks runtime permission states through a vendor binder service looked up by reflection. Each
 * mapped permission id is sent as a bit mask, and the reply is translated into this class's result
 * codes. An id that yields 0, whether unmapped, unanswered or above the API limits, falls back to
 * the parent checker.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;

import java.lang.reflect.Method;

import com.imusic.ringshow.accessibilitysuper.util.PreferenceStore;

public class HuaweiPermissionChecker extends PermissionChecker {
    private Context context;
    private IBinder holdService;

    @TargetApi(19)
    public HuaweiPermissionChecker(Context context) {
        super(context);
        this.context = context;

        // The service is fetched via the hidden ServiceManager.getService. If that fails,
        // holdService stays null and every service query returns 0.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class serviceManagerClass = Class.forName("android.os.ServiceManager");
                Method getService = serviceManagerClass.getMethod("getService", new Class[] { String.class });
                this.holdService = (IBinder)getService.invoke(null, new Object[] { "com.huawei.permissionmanager.service.holdservice" });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends transaction 7 with the interface token, the caller's uid and pid, the mask, and a null
     * string. A reply of 2 maps to -1 and 3 maps to 1; any other reply, or a null service, gives
     * 0. A thrown exception gives -2.
     */
    private int transactHoldService(int permission) {
        if (this.holdService == null) {
            return 0;
        } else {
            int result = 0;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.huawei.permission.IHoldService");
                data.writeInt(Process.myUid());
                data.writeInt(Process.myPid());
                data.writeInt(permission);
                data.writeString((String)null);
                this.holdService.transact(7, data, reply, 0);
                reply.readException();
                result = reply.readInt();
                if (result == 2) {
                    return -1;
                }

                if (result == 3) {
                    return 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -2;
            } finally {
                data.recycle();
                reply.recycle();
            }

            return 0;
        }
    }

    private int checkAutoStart() {
        // A stored true gives 0; false or a missing key gives -1.
        boolean result = PreferenceStore.getInstance(this.context).getBoolean("cm_permission_auto_start", false);
        return result?0:-1;
    }

    @Override
    @TargetApi(19)
    public int checkPermission(int permission) {
        int result = 0;
        // Below API 19 the method returns 0 without asking the parent checker.
        if (Build.VERSION.SDK_INT < 19) {
            result = 0;
        } else {
            switch(permission) {
                case 1:
                    result = this.transactHoldService(16);
                    break;
                case 4:
                    result = this.checkAutoStart();
                    break;
                case 7:
                    result = this.transactHoldService(33554432);
                    break;
                case 10:
                    result = this.transactHoldService(64);
                    break;
                case 11:
                    result = this.transactHoldService(2);
                    break;
                case 12:
                    result = this.transactHoldService(32768);
                    break;
                case 13:
                    result = this.transactHoldService(262144);
                    break;
                // Ids 14 and 18 send the same mask, 4; ids 27 and 28 both send 2048.
                case 14:
                    result = this.transactHoldService(4);
                    break;
                case 16:
                    result = this.transactHoldService(32);
                    break;
                case 18:
                    result = this.transactHoldService(4);
                    break;
                case 20:
                    result = this.transactHoldService(8192);
                    break;
                case 21:
                    result = this.transactHoldService(1);
                    break;
                case 22:
                    result = this.transactHoldService(16384);
                    break;
                case 23:
                    result = this.transactHoldService(131072);
                    break;
                case 26:
                    result = this.transactHoldService(16777216);
                    break;
                case 27:
                case 28:
                    result = this.transactHoldService(2048);
                    break;
                case 29:
                    result = this.transactHoldService(1024);
                    break;
                case 30:
                    result = this.transactHoldService(128);
                    break;
                case 32:
                    if (!isPermission32Granted(this.context)) {
                        result = -1;
                    }
                    break;
                // Id 44 returns 0 at once and skips the parent fallback.
                case 44:
                    return 0;
                case 24:
                    // On API 24 and up, ids 24, 34 and 35 are not queried, so they keep 0 and fall
                    // to the parent check.
                    if (Build.VERSION.SDK_INT <= 23) {
                        result = this.transactHoldService(8);
                    }
                    break;
                case 34:
                    if (Build.VERSION.SDK_INT <= 23) {
                        result = this.transactHoldService(2097152);
                    }
                    break;
                case 35:
                    if (Build.VERSION.SDK_INT <= 23) {
                        result = this.transactHoldService(8388608);
                    }
                    break;
                case 100:
                    if (!isPermission100Granted(this.context)) {
                        result = -1;
                    }
            }

            // A 0 result asks the parent, and only a parent answer of -2 is ignored. For example,
            // if id 1 gets reply 2, the result is -1 and the parent is not asked; an unmapped id
            // whose parent returns 1 yields 1.
            if (result == 0) {
                int superRet = super.checkPermission(permission);
                if (superRet != -2) {
                    result = superRet;
                }
            }

        }
        return result;
    }
}
