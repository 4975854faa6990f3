/*
 * Opens a file with a viewer app, downloading it first when it is not on the device yet. onClick
 * asks FileFinder where the file belongs and opens it at once if it exists. Otherwise the shared
 * OkHttp client fetches the URL on its own thread, writes the body to a sibling ".part" file and
 * renames that into place. It then posts back to the main thread to swap the clicked button for
 * the row's Open button and open the file. The same listener then serves the Open button, whose
 * clicks find the file and skip the download.
 */
package com.renrira.ssms.extended;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renrira.ssms.R;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.util.FileFinder;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Opens a file with the app that views its MIME type. A file that is not on the device yet is
 * first downloaded from its URL to the place that FileFinder names; the row then shows its Open
 * button instead of the download button.
 */
public class DownloadClickListener implements View.OnClickListener {

    private Context context;
    private String name;
    private String mimeType;
    private long pk;
    private String folder;
    private String url;

    public DownloadClickListener(Context context, String name, String mimeType, long pk, String folder, String url) {
        this.context = context;
        this.name = name;
        this.mimeType = mimeType;
        this.pk = pk;
        this.folder = folder;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        File file = FileFinder.getFile(context, name, mimeType, pk, folder);
        if (file.exists()) {
            open(file);
            return;
        }
        // OkHttp callbacks run on its own threads, so each Toast and view change below is posted
        // through this main-thread handler.
        Handler mainThread = new Handler(Looper.getMainLooper());
        ServiceLoader.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    // A non-2xx answer takes the failure path so the user sees the same toast; the
                    // response is closed first because its body is never read.
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                file.getParentFile().mkdirs();
                // Writing under a ".part" name keeps a half-written download from passing the
                // exists() check of a later onClick.
                File part = new File(file.getPath() + ".part");
                try (ResponseBody body = response.body(); BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                    sink.writeAll(body.source());
                }
                part.renameTo(file);
                mainThread.post(() -> {
                    // The Open button is looked up among the clicked view's siblings, so both
                    // buttons need the same direct parent and that parent must hold the id
                    // button_open.
                    View openButton = ((View) v.getParent()).findViewById(R.id.button_open);
                    openButton.setOnClickListener(DownloadClickListener.this);
                    openButton.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                    open(file);
                });
            }
        });
    }

    private void open(File file) {
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider"; the read flag lets the viewer app open a file kept in this app's
        // private storage.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app on this device opens " + name, Toast.LENGTH_LONG).show();
        }
    }
}
