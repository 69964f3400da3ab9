/*
 * Compares the bucket name from the SDK configuration with fixed decoded names, so callers can
 * branch on the bucket the app runs under. Each check reads the configuration again, and no result
 * is cached.
 */
package com.quavafen.stepaward.base.utils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.SdkInitializer;

public class BucketUtils {
    private static final String bucketNameA = StringDecoder.decode("");
    private static final String bucketNameB = StringDecoder.decode("");
    private static final String bucketNameC = StringDecoder.decode("");
    private static final String bucketNameD = StringDecoder.decode("");
    private static final String bucketNameE = StringDecoder.decode("");
    private static final String bucketNameF = StringDecoder.decode("");
    private static final String bucketNameG = StringDecoder.decode("");

    /**
     * The equals call is made on the configured name, so a null configured name throws
     * NullPointerException here and in isBucketThree, while isBucketTwo and isBucketFour call
     * equals on the constant and return false.
     */
    public static boolean isBucketOne() {
        return SdkInitializer.getConfig().getBucketName().equals(bucketNameF);
    }

    public static boolean isBucketTwo() {
        return bucketNameB.equals(SdkInitializer.getConfig().getBucketName());
    }

    public static boolean isBucketThree() {
        return SdkInitializer.getConfig().getBucketName().equals(bucketNameG);
    }

    public static boolean isBucketFour() {
        return bucketNameA.equals(SdkInitializer.getConfig().getBucketName());
    }
}
