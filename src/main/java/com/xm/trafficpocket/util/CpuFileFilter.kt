/*
 * Accepts only entries whose name is "cpu" followed by decimal digits; countCpuCores uses this to
 * count core directories.
 */
package com.xm.trafficpocket.util

import java.io.File
import java.io.FileFilter

class CpuFileFilter : FileFilter {
    override fun accept(pathname: File?): Boolean {
        if (pathname == null) {
            return false
        }

        val path = pathname.name
        if (!path.startsWith("cpu")) {
            return false
        }

        // Starts at index 3, just past the prefix, so a name like cpufreq fails at its 'f'.
        for (i in 3..path.length - 1) {
            if (path[i] < '0' || path[i] > '9') {
                return false
            }
        }
        return true
    }
}
