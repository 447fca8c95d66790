/*
 * Static, stateless helpers. They turn bytes or a stream into UTF-8 text, resolve a file path from
 * a Uri either directly or through a MediaStore query, and take the extension from a path.
 */
package com.evvotix.lvkebangapp.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 文件工具类
 */
public class FileUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 按UTF-8转成字符串；null时为null
     */
    public static String readBytes(byte[] bytes) {
        return bytes == null ? null : new String(bytes, UTF8);
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then decodes the whole buffer at once, so
     * a multibyte UTF-8 character split across two chunks still decodes correctly.
     */
    public static String readInStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        // The stream is closed here only when reading finishes without an exception. If read
        // throws, the caller still owns the open stream.
        in.close();
        return new String(out.toByteArray(), UTF8);
    }

    /**
     * file://形式的Uri的路径；其它Uri为null
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /**
     * 从媒体库查询图片的路径；查不到时为null
     */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // The query asks only for the DATA column. A provider that cannot answer returns a null
        // cursor, and the method then gives null.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read. getColumnIndexOrThrow throws IllegalArgumentException if
            // the column is absent, and in every case the finally block closes the cursor.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(proj[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 文件后缀（不含点）；没有时为""
     */
    public static String getFileSuffix(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        // Takes the text after the last dot. For example, "a/b.tar.gz" gives "gz", and "file."
        // gives "".
        return path.substring(path.lastIndexOf('.') + 1);
    }
}
