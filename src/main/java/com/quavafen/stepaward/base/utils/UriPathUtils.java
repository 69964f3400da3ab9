/*
 * Turns a content, document or scheme Uri into a path string and decodes a downscaled Bitmap from
 * a file. getPathFromUri sorts a Uri by document type, authority and scheme, and where a lookup is
 * needed it builds a query Uri and passes it to getDataColumn, which reads one column from the
 * first matching row. getPathFromUriLegacy sends API 19 and above to getPathFromUri and otherwise
 * queries the Uri itself. The authority tests and every column, selection and scheme name come
 * from StringDecoder. decodeSampledBitmapFromFile works apart from the Uri methods.
 */
package com.quavafen.stepaward.base.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UriPathUtils {

    /**
     * 获取文件真实路径
     */
    @TargetApi(19)
    public static String getPathFromUri(final Context context, final Uri uri) {

        // Document Uris are only recognised from API 19. Older devices and non-document Uris go on
        // to the scheme checks below.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a decoded separator: split[0] is taken as the type
                // and split[1] as the rest, so the id needs at least two parts.
                final String[] split = docId.split(StringDecoder.decrypt(""));
                final String type = split[0];

                // Only this type yields a path. Other types leave the if-chain, and the method
                // returns null.
                if (StringDecoder.decrypt("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decrypt("") + split[1];
                }

            }
            else if (isContentIdDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                // The document id must parse as a long, because Long.valueOf throws
                // NumberFormatException otherwise. It is appended as a row id to a decoded base
                // Uri.
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decrypt("")), Long.valueOf(id));

                return getDataColumn(context, contentUri, null, null);
            }
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decrypt(""));

                final String type = split[0];

                // Stays null when the type equals none of the three decoded names.
                Uri contentUri = null;

                if (StringDecoder.decrypt("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decrypt("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decrypt("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = StringDecoder.decrypt("");
                // split[1] is the only selection argument given to the decoded selection.
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecoder.decrypt("").equalsIgnoreCase(uri.getScheme())) {

            // For authorities that isPathSegmentUri accepts, the last path segment is returned as
            // the path, with no query.
            if (isPathSegmentUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecoder.decrypt("").equalsIgnoreCase(uri.getScheme())) {
            // For this scheme, the Uri's own path is returned directly.
            return uri.getPath();
        }

        return null;
    }

    /**
     * 低版本获取文件真实路径
     */
    public static String getPathFromUriLegacy(Context context, Uri uri ) {

        String filePath = null;

        // 4.4及以上系统使用这个方法
        final boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        if (isKitKat) {
            filePath = getPathFromUri(context, uri);

        } else {
            if (uri != null) {
                // 4.4以下系统使用这个方法
                String uriStr = uri.toString();

                // Skips the first ten characters of the Uri string before the prefix test, so the
                // string must be at least ten characters long.
                String filter = uriStr.substring(10, uriStr.length());

                if (filter.startsWith(StringDecoder.decrypt(""))) {
                    return null;
                }
            }
            // Reads one decoded column from the first row. filePath stays null when the cursor is
            // null or has no rows.
            String[] proj = {StringDecoder.decrypt("")};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int actual_image_column_index = 0;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    actual_image_column_index = cursor.getColumnIndex(proj[0]);
                    filePath = cursor.getString(actual_image_column_index);
                }
                cursor.close();
            }
        }
        return filePath;
    }


    /**
     * 是否为媒体类型的文档uri
     *
     * @param uri The Uri to check.
     */
    public static boolean isMediaDocument(Uri uri) {
        // Each of the four authority predicates compares exactly, with case, against one decoded
        // string. A Uri with no authority gives null, and equals then returns false.
        return StringDecoder.decrypt("").equals(uri.getAuthority());
    }

    /**
     * 是否为按数字id查询内容的文档uri
     *
     * @param uri The Uri to check.
     */
    public static boolean isContentIdDocument(Uri uri) {
        return StringDecoder.decrypt("").equals(uri.getAuthority());
    }

    /**
     * 是否为最后一段路径即为文件路径的uri
     *
     * @param uri The Uri to check.
     */
    public static boolean isPathSegmentUri(Uri uri) {
        return StringDecoder.decrypt("").equals(uri.getAuthority());
    }

    /**
     * 是否为外部存储的文档uri
     *
     * @param uri The Uri to check.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decrypt("").equals(uri.getAuthority());
    }

    /**
     * 查询uri对应的列值
     *
     * @param context       上下文
     * @param uri           要查询的Uri
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return 第一行的列值，查询不到时返回null
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {


        Cursor cursor = null;
        // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks this column.
        // Nothing catches it here; finally only closes the cursor.
        final String column = StringDecoder.decrypt("");
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read. Null is returned when the query gives no cursor or no
            // rows.
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 根据指定的图像路径和大小来获取缩略图
     * 先只读取图像的宽高，再按2的幂计算采样率后解码图像。
     *
     * @param imagePath 图像的路径
     * @param width     指定输出图像的宽度
     * @param height    指定输出图像的高度
     * @return 生成的缩略图，文件不存在时返回null
     */
    public static Bitmap decodeSampledBitmapFromFile(String imagePath, int width, int height) {
        // 获取图像的宽和高，并不把图像load到内存中
        try {
            File file = new File(imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight without decoding pixels, so the
            // file is opened twice. A missing file raises FileNotFoundException, which is caught
            // and gives null.
            options.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(file)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            int w = 1;
            int h = 1;
            // Doubles the sample size while one more halving still meets both targets. For a
            // 4000x3000 image and a 1000x700 target: 2000 and 1500 give 2, then 1000 and 750 give
            // 4, then 500 < 1000 stops, so inSampleSize is 4 and the result is about 1000x750.
            while (options.outWidth / w / 2 >= width &&
                    options.outHeight / h / 2 >= height) {
                w *= 2;
                h *= 2;
            }
            // 计算inSampleSize的值
            options.inSampleSize = w;
            options.inJustDecodeBounds = false;
            // A fresh stream is needed because the bounds pass consumed the first one. This pass
            // decodes pixels at the computed sample size.
            try (FileInputStream imageStream = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(imageStream, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
