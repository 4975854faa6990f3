package com.renrira.ssms.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrira.ssms.R;
import com.renrira.ssms.common.model.Student;
import com.renrira.ssms.model.AppSetting;
import com.renrira.ssms.service.ServiceLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import okio.Okio;

/**
 * The signed-in user and the app settings (kept in the preferences under "user" and
 * "app_setting"), JSON, and small view and image helpers.
 */
public class Util {

    private static final Gson GSON = new Gson();

    public static AppSetting getAppSetting(Context context) {
        return PreferencesUtil.readObject(AppSetting.class, context, "app_setting", null);
    }

    public static Student getUser(Context context) {
        return PreferencesUtil.readObject(Student.class, context, "user", null);
    }

    public static Student getStudent(Context context) {
        return getUser(context);
    }

    public static void updateUser(Context context, Student student) {
        PreferencesUtil.writeObject(context, "user", student);
    }

    public static <T> T convert(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T convert(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String json(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A path in the school's file bucket becomes its URL under the bucket's address: the system
     * property "ssms.bucket", else the server's "files/". A full URL, null and "" stay as they are.
     */
    public static String getUrlFromBucket(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return System.getProperty("ssms.bucket", ServiceLoader.getServerUrl() + "files/") + path;
    }

    public static void setIconByMimeType(Context context, TextView textView, String mimeType) {
        int icon = R.string.ssms_icon_doc_text;
        if (mimeType.contains("image")) {
            icon = R.string.ssms_icon_gallery;
        } else if (mimeType.contains("video")) {
            icon = R.string.ssms_icon_video;
        }
        textView.setText(context.getString(icon));
    }

    /**
     * Decodes the stream, halving the size while both sides stay at least the asked ones.
     */
    public static Bitmap decodeSampledBitmapFromStream(InputStream stream, int reqWidth, int reqHeight, Bitmap.Config config) throws IOException {
        byte[] bytes = Okio.buffer(Okio.source(stream)).readByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Makes a list as tall as all its rows, so that it shows whole inside a scrolling page.
     */
    public static void updateListViewSize(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight() + listView.getDividerHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }
}
