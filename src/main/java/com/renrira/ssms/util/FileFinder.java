package com.renrira.ssms.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Where the app keeps a downloaded file: in the folder under its files, named by the file's pk
 * and name, with the extension of its MIME type when the name has none.
 */
public class FileFinder {

    public static File getFile(Context context, String name, String mimeType, long pk, String folder) {
        String fileName = pk + "_" + name;
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (!name.contains(".") && extension != null) {
            fileName += "." + extension;
        }
        return new File(new File(context.getFilesDir(), folder), fileName);
    }

    public static boolean findFile(Context context, String name, String mimeType, long pk, String folder) {
        return getFile(context, name, mimeType, pk, folder).exists();
    }
}
