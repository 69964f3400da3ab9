/*
 * Detects an active VPN by scanning network interface names.
 */
package com.xm.ark.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtil {

    /**
     * 是否有开着的 VPN 网卡（tun/ppp）
     */
    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or have no addresses are skipped, so idle tunnel
                // devices do not count.
                if (!ni.isUp() || ni.getInterfaceAddresses().isEmpty()) {
                    continue;
                }
                String name = ni.getName();
                if (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp")) {
                    return true;
                }
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }
}
