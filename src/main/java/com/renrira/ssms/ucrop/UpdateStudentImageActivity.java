/*
 * Replaces a guardian's picture. The screen is built in code from the intent extras: the parent's
 * name, the current picture, and a button that opens the system picker when "editable" is true.
 * The chosen picture is read fully into memory and posted through AppService.updateGuardianImage.
 * On success the activity finishes with result 207 and the stored file's address; the failure
 * overrides only hide the progress and leave the screen open.
 */
package com.renrira.ssms.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;
import com.renrira.ssms.R;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.extended.CallbackHandlerImpl;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.service.AppService;
import com.renrira.ssms.service.ServiceLoader;
import com.renrira.ssms.util.Util;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;
import retrofit2.Response;

/**
 * Changes a guardian's picture: the user chooses a picture on the device, it is uploaded as the
 * father's ("isFatherImage") or the mother's picture of "student_profile_pk", and the screen
 * answers with result code 207 and the stored picture's address in the extra "file".
 */
public class UpdateStudentImageActivity extends BaseActivity {

    /**
     * Request code that ties onActivityResult to the picker started by the choose button.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView parentName = new TextView(this);
        parentName.setText(getIntent().getStringExtra("parent_name"));
        ImageView image = new ImageView(this);
        // The current picture is loaded from the "image" extra, with ic_user shown until it
        // arrives.
        Glide.with(this).load(getIntent().getStringExtra("image")).placeholder(R.drawable.ic_user).fitCenter().into(image);
        MaterialButton choose = new MaterialButton(this);
        choose.setText("Choose picture");
        // Without an "editable" extra the button stays disabled, so the picker can only be opened
        // when the caller allows it.
        choose.setEnabled(getIntent().getBooleanExtra("editable", false));
        choose.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(parentName);
        // A height of 0 with weight 1 gives the picture all the height that the name and the
        // button leave free.
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(choose);
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a URI end here, and nothing is
        // uploaded.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        RequestBody picture;
        // The stream is read to the end and closed before the upload starts, so the body holds
        // plain bytes; an unknown type gives a body with no content type.
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            String type = getContentResolver().getType(uri);
            picture = RequestBody.create(type == null ? null : MediaType.parse(type), Okio.buffer(Okio.source(stream)).readByteArray());
        } catch (IOException e) {
            Toast.makeText(this, "The picture can't be read", Toast.LENGTH_LONG).show();
            return;
        }
        // Each of the three callback overrides below hides this progress again.
        showProgress("Uploading..");
        // A missing student_profile_pk falls back to 0, and a missing isFatherImage falls back to
        // false, which uploads the picture as the mother's.
        ServiceLoader.createService(AppService.class)
                .updateGuardianImage(Util.getStudent(this).getToken(), getIntent().getLongExtra("student_profile_pk", 0),
                        getIntent().getBooleanExtra("isFatherImage", false), picture)
                .enqueue(new CallbackHandlerImpl<JsonObject>(this, true, true, JsonObject.class) {
                    @Override
                    protected void success(JsonObject data) {
                        hideProgress();
                        // The server's data must contain "file"; its string value goes back to the
                        // caller under the same key, together with result code 207.
                        setResult(207, new Intent().putExtra("file", data.get("file").getAsString()));
                        finish();
                    }

                    @Override
                    protected void failure(Response<ZResponse> response) {
                        hideProgress();
                    }

                    @Override
                    protected void failure(Throwable throwable) {
                        hideProgress();
                    }
                });
    }
}
