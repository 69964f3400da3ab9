/*
 * Stores debug key/value settings in a properties file on external storage, and only acts when the
 * ad SDK reports debug mode and a permission check passes. putValue makes sure the folder and file
 * exist, then writeProperty loads the whole file, sets one entry and writes the whole file back.
 * Every key gets the product id from AdSdkFacade appended, so getValue finds only values saved
 * under the same product id. Both public methods are synchronized on the single shared instance.
 */
package com.xm.ark.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertyStore {
    
    /**
     * volatile lets the double-checked locking in getInstance hand out only a fully constructed
     * instance.
     */
    private static volatile PropertyStore instance = null;
    /**
     * The external storage root plus a decoded relative part, fixed once when the class loads.
     */
    private static final String storageDir = Environment.getExternalStorageDirectory().toString() +
        StringDecoder.decode("");
    private static final String filePath = storageDir + File.separator +
        StringDecoder.decode("");


    private PropertyStore() {

    }

    private void writeProperty(String configFile, String key, String value) {
        if (!AdSdkFacade.isDebugMode() || !PermissionUtils
                .isGranted(StringDecoder.decode(""))) {
            return;
        }
        Properties props = new Properties();
        InputStream in = null;
        OutputStream out = null;
        // The output stream is opened only after load, because FileOutputStream empties the file;
        // opening it first would wipe the existing entries. An IOException drops this write
        // without any notice to the caller.
        try {
            in = new FileInputStream(configFile);
            //从输入流中读取属性列表（键和元素对）
            props.load(in);
            //写入属性文件
            out = new FileOutputStream(configFile);
            props.setProperty(key, value);

            // store rewrites every entry, plus a header comment built from decoded text around the
            // key.
            props.store(out, StringDecoder.decode("") + key + StringDecoder.decode(""));
        } catch (IOException e) {
            // ignored
        } finally {
            try {
                // Either stream can still be null if opening it failed.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    public static PropertyStore getInstance() {
        if (instance == null) {
            synchronized (PropertyStore.class) {
                if (instance == null) {
                    instance = new PropertyStore();
                }
            }
        }
        return instance;
    }

    /**
     * The folder and file are created first because FileInputStream throws on a missing file, and
     * writeProperty would then drop the write.
     */
    public synchronized void putValue(String key, String value) {
        if (!AdSdkFacade.isDebugMode() || !PermissionUtils
                .isGranted(StringDecoder.decode(""))) {
            return;
        }
        File dir = new File(storageDir);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // ignored
            }
        }

        // With key "host" and product id "12", the entry is stored as "host12".
        writeProperty(filePath, key + AdSdkFacade.getPrdid(), value);
    }

    /**
     * Returns defaultValue when the gate fails, when the file is missing or unreadable, or when
     * the suffixed key is absent.
     */
    public synchronized String getValue(String key, String defaultValue) {
        if (!AdSdkFacade.isDebugMode() || !PermissionUtils
                .isGranted(StringDecoder.decode(""))) {
            return defaultValue;
        }
        Properties props = new Properties();
        try (FileInputStream inputStream = new FileInputStream(filePath)) {
            props.load(inputStream);
            return props.getProperty(key + AdSdkFacade.getPrdid(), defaultValue);
        } catch (Exception e) {
            // ignored
        }
        return defaultValue;
    }


}
