/*
 * Runs MyProfileActivity on a stored student whose guardian data mixes relative and absolute image
 * paths and blank, whitespace-only and missing fields. A MockWebServer answers only guardian-image
 * uploads, recording the request and replying with whatever the test set in uploadAnswer; every
 * other path gets 404. The tests check which rows show, the read-only picture preview, and the
 * update path: tap a photo, pick a picture in UpdateStudentImageActivity, upload it, then pass the
 * editor's result back so the stored student is updated. A last test feeds that result to a
 * recreated screen.
 */
package com.renrira.ssms.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.renrira.ssms.ProfilePictureActivity;
import com.renrira.ssms.R;
import com.renrira.ssms.TestSession;
import com.renrira.ssms.common.model.Student;
import com.renrira.ssms.ucrop.UpdateStudentImageActivity;
import com.renrira.ssms.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Set by each upload test before the tap; the dispatcher returns it as it stands.
     */
    private MockResponse uploadAnswer;
    /**
     * The last upload request, read by the tests after the editor finishes.
     */
    private RecordedRequest upload;

    @Before
    public void storeStudent() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/student/guardian-image")) {
                    return new MockResponse().setResponseCode(404);
                }
                upload = request;
                return uploadAnswer;
            }
        });
        server.start();
        System.setProperty("ssms.server", server.url("/").toString());
        // Student 7 with profile pk 70: the father's picture is a relative path, the mother's a
        // full URL, name, email and mobile are whitespace, the phone is empty, and several fields
        // are absent.
        TestSession.store("user", "{\"pk\":7,\"token\":\"t7\",\"role\":\"student\",\"student_profile_pk\":70,"
                + "\"father_name\":\"Ravi\",\"father_salutation\":\"Mr.\",\"father_image\":\"guardians/ravi.png\","
                + "\"mother_name\":\"  \",\"mother_image\":\"http://photos.example/asha.png\",\"formatted_dob\":\"01 Jan 2012\","
                + "\"email\":\"  \",\"mobile\":\"  \",\"phone\":\"\",\"address\":\"12 Park Road\"}");
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("ssms.server");
        server.shutdown();
    }

    private static MyProfileActivity open(String options) {
        Intent intent = new Intent(TestSession.context(), MyProfileActivity.class);
        // Without options the intent carries no "options" extra at all.
        if (options != null) {
            intent.putExtra("options", options);
        }
        return Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filledRowsShowTheirValuesAndBlankRowsAreHidden() {
        MyProfileActivity activity = open(null);
        // The salutation and name are joined with a space.
        assertEquals("Mr. Ravi", text(activity, R.id.father_name));
        assertEquals("01 Jan 2012", text(activity, R.id.dob));
        assertEquals("12 Park Road", text(activity, R.id.address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_view).getVisibility());
        // Rows for blank, empty or absent fields are hidden.
        for (int row : new int[]{R.id.mother_name_view, R.id.sr_no_view, R.id.roll_no_view, R.id.phone_view, R.id.house_view, R.id.cast_view}) {
            assertEquals(View.GONE, activity.findViewById(row).getVisibility());
        }
    }

    @Test
    public void whitespaceHidesARowButNotTheMobileRow() {
        MyProfileActivity activity = open(null);
        assertEquals(View.GONE, activity.findViewById(R.id.email_view).getVisibility());
        // Unlike email, the mobile row stays visible and shows the whitespace as it is.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contact_view).getVisibility());
        assertEquals("  ", text(activity, R.id.contact));
    }

    @Test
    public void readOnlyPhotoPreviewOpensTheFathersPicture() {
        // With updates turned off, tapping a photo opens a preview dialog instead of the editor.
        MyProfileActivity activity = open("{\"updateGuardianImage\":false}");
        activity.findViewById(R.id.father_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (ImageView picture : TestSession.views(dialog.getWindow().getDecorView(), ImageView.class)) {
            // Only the picture with a click listener in the dialog is tapped.
            if (picture.hasOnClickListeners()) {
                picture.performClick();
            }
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfilePictureActivity.class.getName(), intent.getComponent().getClassName());
        // The relative path is resolved against the server's /files/ address, and the info extra
        // is the bare name without salutation.
        assertEquals(server.url("/files/guardians/ravi.png").toString(), intent.getStringExtra("image"));
        assertEquals("Ravi", intent.getStringExtra("imageInfo"));
    }

    /** Taps a guardian's photo, chooses a picture in the editor and hands the editor's answer back to the tab. */
    private UpdateStudentImageActivity updatePhoto(MyProfileActivity activity, int photo) throws Exception {
        // With updates turned on, the tap starts the editor for a result.
        activity.findViewById(photo).performClick();
        ShadowActivity.IntentForResult editorRequest = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UpdateStudentImageActivity.class.getName(), editorRequest.intent.getComponent().getClassName());
        UpdateStudentImageActivity editor = Robolectric.buildActivity(UpdateStudentImageActivity.class, editorRequest.intent).setup().get();

        // The editor's first button asks for a picture through ACTION_GET_CONTENT.
        TestSession.views(editor.findViewById(android.R.id.content), MaterialButton.class).get(0).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://pictures/1");
        // The picker's answer must be readable, so the URI is given fixed bytes that the upload
        // body is later compared to.
        shadowOf(editor.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream("PNG!".getBytes()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The editor either finishes after a successful upload or shows a toast on failure; either
        // ends the wait.
        TestSession.waitFor(() -> editor.isFinishing() || ShadowToast.shownToastCount() > 0);
        if (editor.isFinishing()) {
            // Only a finished editor has a result to pass back, under the request intent the
            // profile screen started.
            shadowOf(activity).receiveResult(editorRequest.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
        return editor;
    }

    @Test
    public void theFathersNewPhotoIsUploadedAndStored() throws Exception {
        String stored = server.url("/files/uploads/70-father.png").toString();
        uploadAnswer = new MockResponse().setBody("{\"success\":true,\"data\":{\"file\":\"" + stored + "\"}}");
        MyProfileActivity activity = open("{\"updateGuardianImage\":true}");
        UpdateStudentImageActivity editor = updatePhoto(activity, R.id.father_image);

        // 207 is the result code the editor finishes with after a successful upload.
        assertEquals(207, shadowOf(editor).getResultCode());
        // The upload names the stored profile pk, which guardian, and the token, and carries the
        // picked bytes as its body.
        assertEquals("70", upload.getRequestUrl().queryParameter("student_profile_pk"));
        assertEquals("true", upload.getRequestUrl().queryParameter("father"));
        assertEquals("t7", upload.getRequestUrl().queryParameter("token"));
        assertEquals("PNG!", upload.getBody().readUtf8());
        // The stored student now holds the file URL the server returned.
        assertEquals(stored, Util.getStudent(activity).getFather_image());
    }

    @Test
    public void theMothersNewPhotoLeavesTheFathersAlone() throws Exception {
        String stored = server.url("/files/uploads/70-mother.png").toString();
        uploadAnswer = new MockResponse().setBody("{\"success\":true,\"data\":{\"file\":\"" + stored + "\"}}");
        MyProfileActivity activity = open("{\"updateGuardianImage\":true}");
        updatePhoto(activity, R.id.mother_image);

        // The mother's photo is sent with father=false.
        assertEquals("false", upload.getRequestUrl().queryParameter("father"));
        Student student = Util.getStudent(activity);
        assertEquals(stored, student.getMother_image());
        // The father's picture reads back as the full server address of its relative path, not the
        // mother's new file.
        assertEquals(server.url("/files/guardians/ravi.png").toString(), student.getFather_image());
    }

    @Test
    public void aFailedUploadLeavesTheStoredStudentUnchanged() throws Exception {
        // A 500 answer to the upload.
        uploadAnswer = new MockResponse().setResponseCode(500);
        MyProfileActivity activity = open("{\"updateGuardianImage\":true}");
        String before = Util.json(Util.getStudent(activity));
        UpdateStudentImageActivity editor = updatePhoto(activity, R.id.father_image);

        // On failure the editor stays open and no result reaches the profile screen.
        assertFalse(editor.isFinishing());
        assertEquals(before, Util.json(Util.getStudent(activity)));
    }

    @Test
    public void theFathersPhotoStaysTheFathersWhenTheScreenIsRecreatedMeanwhile() {
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent(TestSession.context(), MyProfileActivity.class).putExtra("options", "{\"updateGuardianImage\":true}")).setup();
        controller.get().findViewById(R.id.father_image).performClick();
        int requestCode = shadowOf(controller.get()).getNextStartedActivityForResult().requestCode;
        // Recreated after the editor was requested, so the result arrives at a new instance.
        MyProfileActivity recreated = controller.recreate().get();
        // Delivers the editor's success code with a file extra straight to the recreated screen,
        // under the original request code.
        shadowOf(recreated).callOnActivityResult(requestCode, 207, new Intent().putExtra("file", "http://photos.example/new.png"));

        Student student = Util.getStudent(recreated);
        // The choice of the father's photo survived recreation, so only his picture changes.
        assertEquals("http://photos.example/new.png", student.getFather_image());
        assertEquals("http://photos.example/asha.png", student.getMother_image());
    }
}
