/*
 * Keeps a cached root flag that setRooted writes and isRooted reads; detectRoot runs a command and
 * compares the first line of its output with an expected string.
 */
package com.obraren.tool.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.obraren.step_obraren.StringDecoder;

/**
 * root检测工具.
 */
public class RootChecker {

    /**
     * 是否已经root的标记.
     */
    private static boolean rooted = false;
    public static String lastOutput = "";
    
    /**
     * 主动检测是否已root.
     *
     * @param b 由外部直接提供数据，否则内部进行实际检测.
     */
    public static void setRooted(boolean b) {
        // Short-circuit: a true argument stores true without running the command, while false runs
        // detectRoot and stores its result.
        rooted = b || detectRoot();
    }

    
    /**
     * 检测root情况，执行命令并比对输出的首行.
     *
     * @return 首行与预期一致返回true；出错返回false.
     */
    public static boolean detectRoot() {
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String readLine = bufferedReader.readLine();
            // A command with no output gives a null first line, which never equals the expected
            // string, so the result is false.
            return StringDecoder.decode("").equals(readLine);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 返回是否已root.
     *
     * @return 已root.
     */
    public static boolean isRooted() {
        return rooted;
    }
}
