/*
 * Collects signals about the device environment: accessibility services, emulator traits, Xposed,
 * root, SIM state, charge source, USB debugging and VPN. Each one is a Boolean check on a single
 * object that holds no state in memory. Most checks query system services or settings fresh on
 * each call. The emulator check differs: a call with true runs a chain of probes and stores two
 * flags in shared preferences, and calls with false only read those flags back. So a true call
 * must come first; before it, false calls return whatever the preference helper yields for keys
 * never written.
 */
package com.xm.ark.ext

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PhoneUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.obraren.step_obraren.StringDecoder
import security.device.check.impl.AccessibilityServiceChecker
import security.device.check.impl.EmulatorSignatures
import security.device.check.impl.RootChecker
import java.io.File
import java.io.FileInputStream

object WCUtils {

    /**
     * Takes a fast path when the manager reports accessibility on and AccessibilityServiceChecker
     * also agrees. Otherwise it scans the enabled services for one owned by a non-system app, and
     * finding one also counts as enabled. An exception thrown during the scan is swallowed and
     * leaves the result false.
     */
    fun isAccessibilityEnabled(context: Context): Boolean {
        val accessibilityManager = context.getSystemService(StringDecoder.decode("")) as AccessibilityManager
        val isEnabled: Boolean = accessibilityManager.isEnabled
        val isServiceEnabled = AccessibilityServiceChecker.isServiceEnabled(context)
        var isAccessibilityEnabled: Boolean = isEnabled && isServiceEnabled

        if (!isAccessibilityEnabled) {
            // 检查已启用的无障碍服务中是否有非系统应用
            val manager = context.getSystemService(StringDecoder.decode("")) as AccessibilityManager
            // Only services registered with generic feedback are listed, so services declaring
            // only other feedback types are never examined here.
            val enabledAccessibilityServiceList = manager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_GENERIC)
            if (enabledAccessibilityServiceList.size > 0) {
                try {
                    for (accessibilityServiceInfo in enabledAccessibilityServiceList) {
                        val id = accessibilityServiceInfo.id
                        // An empty id cannot yield a package name, so it is skipped rather than
                        // failing substring.
                        if (TextUtils.isEmpty(id)) {
                            continue
                        }
                        if (id.startsWith(StringDecoder.decode(""))) {
                            val length = id.indexOf(StringDecoder.decode(""))
                            // An index of -1 (no separator) or 0 (empty package part) skips the
                            // id. For example, if the separator sits at index 7, the first seven
                            // characters become the package name.
                            if (length > 0 && length < id.length) {
                                val pkgName: String = id.substring(0, length)
                                val pkg1 = StringDecoder.decode("")
                                val pkg2 = StringDecoder.decode("") + pkgName
                                // The first enabled service whose package is not a system app
                                // decides the result and stops the loop.
                                if (!AppUtils.isAppSystem(pkgName)) {
                                    StringDecoder.decode("")
                                    StringDecoder.decode("")
                                    isAccessibilityEnabled = true
                                    break
                                }
                                StringDecoder.decode("")
                                StringDecoder.decode("")
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

        return isAccessibilityEnabled
    }

    /**
     * 是否模拟器
     * isInitSdk 为 true 时进行检测并在 sp 写入标记，否则读取 sp 中的标记
     */
    fun isPhoneEmulator(context: Context, isInitSdk: Boolean): Boolean {
        // The same preference file and the same two keys serve both the probing branch and the
        // cached branch, so changing a key in one branch breaks the other.
        val sp = SharePrefenceUtils(context, StringDecoder.decode(""))

        if (isInitSdk) {  // 进行检测,并在sp写入标记

            // This library verdict is stored apart from hasEmulatorFeature and combined with it
            // only by OR, so either one alone marks the device.
            val isEmulator = DeviceUtils.isEmulator()

            val emulatorSignatures = EmulatorSignatures.signatures
            // Starts true and is set false only at the innermost step. Any probe that matches
            // skips the rest of the nesting and leaves it true, as does failing the Build/property
            // gate or matching the network operator.
            var hasEmulatorFeature = true
            //检查文件
            var checkEmulatorFiles = false
            for (path in emulatorSignatures.emulatorFiles) {
                if (File(path).exists()) {
                    checkEmulatorFiles = true
                    break
                }
            }
            if (!checkEmulatorFiles) {
                //检查文件内容是否包含关键字
                var checkFileKeywords = false
                val file = File(StringDecoder.decode(""))
                if (file.exists() && file.canRead()) {
                    // Only the first 1024 bytes are read, so a keyword further into the file is
                    // never found. Bytes not filled by the read stay zero and decode as NUL
                    // characters, which indexOf simply passes over.
                    val buffer = ByteArray(1024)
                    try {
                        val stream = FileInputStream(file)
                        stream.read(buffer)
                        stream.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val content = String(buffer, Charsets.UTF_8)
                    for (keyword in emulatorSignatures.fileKeywords) {
                        if (content.indexOf(keyword) != -1) {
                            checkFileKeywords = true
                            break
                        }
                    }
                }
                if (!checkFileKeywords) {
                    //检查其他模拟器文件
                    var checkOtherFiles = false
                    for (path in emulatorSignatures.otherEmulatorFiles) {
                        if (File(path).exists()) {
                            checkOtherFiles = true
                            break
                        }
                    }
                    if (!checkOtherFiles) {
                        //根据Phone Number检测
                        var isNumber = false
                        // line1Number can throw without phone permission, and can also return
                        // null. The catch and equals(null, true) both count as no match.
                        try {
                            val mTelephonyMgr = context.getSystemService(StringDecoder.decode("")) as TelephonyManager
                            val number = mTelephonyMgr.line1Number
                            for (phoneNumber in emulatorSignatures.phoneNumbers) {
                                if (phoneNumber.equals(number, true)) {
                                    isNumber = true
                                    break
                                }
                            }
                        } catch (e: Exception) {
                        }
                        if (!isNumber) {
                            //根据设备ID检测
                            var isEmulatorDeviceId = false
                            try {
                                val mTelephonyMgr = context.getSystemService(StringDecoder.decode("")) as TelephonyManager
                                // deviceId, and subscriberId below, throw SecurityException on
                                // Android 10 and later for apps without privileged permission.
                                // These probes then quietly count as no match and the chain moves
                                // on.
                                val number = mTelephonyMgr.deviceId
                                for (deivceId in emulatorSignatures.deviceIds) {
                                    if (deivceId.equals(number, true)) {
                                        isEmulatorDeviceId = true
                                        break
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            if (!isEmulatorDeviceId) {
                                //根据IMSI检测
                                var isSubscriberId = false
                                try {
                                    val mTelephonyMgr = context.getSystemService(StringDecoder.decode("")) as TelephonyManager
                                    val number = mTelephonyMgr.subscriberId
                                    for (subscriberId in emulatorSignatures.subscriberIds) {
                                        if (subscriberId.equals(number, true)) {
                                            isSubscriberId = true
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                                if (!isSubscriberId) {
                                    // The six Build values are compared below with !=, which in
                                    // Kotlin is structural string equality, each against its own
                                    // decoded value.
                                    val board = android.os.Build.BOARD
                                    val brand = android.os.Build.BRAND
                                    val device = android.os.Build.DEVICE
                                    val hardware = android.os.Build.HARDWARE
                                    val model = android.os.Build.MODEL
                                    val product = android.os.Build.PRODUCT

                                    // 通过反射读取系统属性
                                    val firstKey = StringDecoder.decode("")
                                    // Calls a static one-argument String method on a class loaded
                                    // by name. Any Throwable, including a missing class or method,
                                    // yields null. Null then fails the non-empty requirement
                                    // below, so it leaves the device flagged.
                                    val firstProperty: String? = try {
                                        val clazz = Class.forName(StringDecoder.decode(""))
                                        clazz.getMethod(StringDecoder.decode(""), String::class.java)
                                            .invoke(null, firstKey) as String?
                                    } catch (e: Throwable) {
                                        null
                                    }

                                    // Every Build value must differ from its decoded counterpart
                                    // and the first property must be non-empty to reach the final
                                    // checks; failing any one keeps hasEmulatorFeature true.
                                    if (board != StringDecoder.decode("") &&
                                        brand != StringDecoder.decode("") &&
                                        device != StringDecoder.decode("") &&
                                        model != StringDecoder.decode("") &&
                                        product != StringDecoder.decode("") &&
                                        hardware != StringDecoder.decode("") &&
                                        !TextUtils.isEmpty(firstProperty)
                                    ) {
                                        val mTelephonyMgr = context.getSystemService(StringDecoder.decode("")) as TelephonyManager
                                        val networkOperator = mTelephonyMgr.networkOperatorName

                                        // Only the operator name is lowercased, so the match is
                                        // case-insensitive only if the decoded value is itself
                                        // lowercase. A null operator name counts as no match.
                                        val isEmulatorOperator =
                                            networkOperator != null && networkOperator.lowercase() == StringDecoder.decode("")
                                        if (!isEmulatorOperator) {
                                            val secondKey = StringDecoder.decode("")
                                            // Unlike the first lookup, this catch takes only
                                            // Exception, so an Error such as a linkage failure
                                            // propagates out of isPhoneEmulator.
                                            val secondProperty: String? = try {
                                                val clazz = Class.forName(StringDecoder.decode(""))
                                                clazz.getMethod(StringDecoder.decode(""), String::class.java)
                                                    .invoke(null, secondKey) as String?
                                            } catch (e: Exception) {
                                                null
                                            }
                                            // The lowercased property is matched against seven
                                            // decoded values. A match keeps the flag true; no
                                            // match or an empty property is the only path that
                                            // clears it.
                                            hasEmulatorFeature = if (!TextUtils.isEmpty(secondProperty)) {
                                                when (secondProperty!!.lowercase()) {
                                                    StringDecoder.decode(""),
                                                    StringDecoder.decode(""),
                                                    StringDecoder.decode(""),
                                                    StringDecoder.decode(""),
                                                    StringDecoder.decode(""),
                                                    StringDecoder.decode(""),
                                                    StringDecoder.decode("") -> true
                                                    else -> false
                                                }
                                            } else {
                                                false
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Both flags are written on every probing call, overwriting older values, so the cache
            // always reflects the latest true call.
            sp.putBoolean(StringDecoder.decode(""), isEmulator)
            sp.putBoolean(StringDecoder.decode(""), hasEmulatorFeature)
            return isEmulator || hasEmulatorFeature
        }
        // No probing happens here; the answer is exactly the OR of the two stored flags.
        val isEmulator = sp.getBoolean(StringDecoder.decode(""))
        val hasEmulatorFeature = sp.getBoolean(StringDecoder.decode(""))
        return isEmulator || hasEmulatorFeature
    }

    /**
     *  Xposed 检测
     */
    fun isXposedExist(): Boolean {
        // Loads a class by name through the system class loader, opens a named static field and
        // writes true into it. The result is true only when all steps succeed, and any Exception
        // gives false. A successful call therefore also leaves that field changed, so this is not
        // a read-only check.
        return try {
            val loadedClass = ClassLoader.getSystemClassLoader().loadClass(StringDecoder.decode(""))
            val declaredField = loadedClass.getDeclaredField(StringDecoder.decode(""))
            declaredField.isAccessible = true
            declaredField.set(null, true)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }


    /**
     *
     * 是否已root
     *
     */
    fun isRoot(): Boolean {
        // Root detection is wholly delegated to RootChecker; nothing is cached here.
        return RootChecker.isRooted()
    }



    fun isSimCardReady(): Boolean {
        // SIM readiness is wholly delegated to PhoneUtils.
        return PhoneUtils.isSimCardReady()
    }


    fun isUSBCharged(context: Context): Boolean {
        // Registering a null receiver returns the last sticky broadcast for the action without
        // registering anything, so there is nothing to unregister. It yields null when no such
        // broadcast exists.
        val intent = context.registerReceiver(null, IntentFilter(StringDecoder.decode("")))
        val intExtra = intent?.getIntExtra(StringDecoder.decode(""), -1) ?: -1
        // A missing intent or extra falls back to -1 and gives false; only the values 1 and 2
        // count as true.
        return 2 == intExtra || 1 == intExtra
    }



    /**
     * USB 调试是否开启，0 关闭，非 0 开启
     */
    fun isUSBDebugSetting(context: Context): Boolean {
        val contentResolver = context.contentResolver
        // A setting that is absent reads as the default 0, so the result is false rather than an
        // exception.
        return Settings.Secure.getInt(contentResolver, StringDecoder.decode(""), 0) != 0
    }

    /**
     * 是否连接VPN
     */

    fun isVpnConnected(context: Context): Boolean {

        val manager =
            context.getSystemService(StringDecoder.decode("")) as ConnectivityManager
        // Every known network is checked. getNetworkCapabilities can return null for a network
        // that vanished between listing and querying, and such networks are skipped.
        for (network in manager.allNetworks) {
            val networkCapabilities = manager.getNetworkCapabilities(network)
            // 通信类型=TRANSPORT_VPN 此时手机连接了VPN
            if (networkCapabilities != null && networkCapabilities
                    .hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                !networkCapabilities
                    .hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            ) {
                // Needs both the VPN transport and the absence of NOT_VPN; the first network
                // meeting both ends the loop.
                return true
            }
        }
        // Reached when no network, or none with both properties, is found, including when the list
        // is empty.
        return false
    }
}
