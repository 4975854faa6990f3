/*
 * Runs HomeworkActivity against a MockWebServer whose dispatcher echoes the requested day's
 * "offset" into the answer, serves attachment bodies under /files/, and can be switched to fail.
 * The screen is a ViewPager whose last item, 29, is today and whose position p asks for offset 29
 * - p, so page 28 shows "day-1". The helpers idle the main looper through TestSession.waitFor
 * until a page is laid out or loaded, since answers arrive there.
 */
package com.renrira.ssms.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.renrira.ssms.R;
import com.renrira.ssms.ScrollableGalleryViewActivity;
import com.renrira.ssms.TestSession;
import com.renrira.ssms.model.Album;
import com.renrira.ssms.util.FileFinder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeworkActivityTest {

    /**
     * A fresh server per test; the properties set on it are read by the dispatcher when requests
     * arrive.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Every offset asked for, in arrival order.
     */
    private final List<String> offsets = new ArrayList<>();
    /**
     * Raw JSON array spliced into every homework answer; tests replace it before opening the
     * screen.
     */
    private String attachments = "[]";
    /**
     * Makes homework calls answer 500 while file downloads keep working.
     */
    private boolean failing;

    @Before
    public void startServer() throws Exception {
        // FileProvider keeps its roots in a static cache, and each test has other app folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // File paths are checked before the failure switch, so a download still succeeds while
        // homework calls fail.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                if (url.encodedPath().startsWith("/files/")) {
                    return new MockResponse().setBody("%PDF-1.4 " + url.encodedPath());
                }
                if (failing) {
                    return new MockResponse().setResponseCode(500);
                }
                // The offset is echoed into the date and the homework text, e.g. offset 1 answers
                // date "day-1" and "Page 1", so a page shows which day's call it received.
                String offset = url.queryParameter("offset");
                offsets.add(offset);
                return new MockResponse().setBody("{\"success\":true,\"data\":{\"date\":\"day-" + offset + "\","
                        + "\"homework_subjects\":[{\"subject\":\"Maths\",\"homework\":\"Page " + offset + "\"}],"
                        + "\"attachments\":" + attachments + "}}");
            }
        });
        server.start();
        // Points the app at this server; cleared after the test so no later test reaches a stopped
        // server.
        System.setProperty("ssms.server", server.url("/").toString());
        // Student 7 with token t7, which every homework request is expected to carry.
        TestSession.store("user", "{\"pk\":7,\"token\":\"t7\",\"role\":\"student\"}");
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("ssms.server");
        server.shutdown();
    }

    /**
     * The attachment object is sent as a JSON string inside the "attachment" field, quotes
     * escaped, e.g. pk 1 and notes.pdf give {"attachment":"{\"pk\":1,...}"}, so the app has to
     * parse it a second time.
     */
    private String attachment(long pk, String name, String type) {
        String inner = "{\"pk\":" + pk + ",\"original_file_name\":\"" + name + "\",\"url\":\"" + server.url("/files/" + name)
                + "\",\"ctype\":\"" + type + "\"}";
        return "{\"attachment\":\"" + inner.replace("\"", "\\\"") + "\"}";
    }

    private static ViewPager open() {
        HomeworkActivity activity = Robolectric.setupActivity(HomeworkActivity.class);
        // The pager is the content view's first child.
        return (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Opens the screen and waits until the calls of today's page and of the day before have failed. */
    private static ViewPager openFailing() throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        ViewPager pager = open();
        // Counts against the toasts already shown, since ShadowToast keeps counting across the
        // whole test. Two are expected because the pager lays out today and the day before
        // together.
        TestSession.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        return pager;
    }

    /** The page of this position, once laid out: the pager lays pages out side by side from the one it opened on, today's, at 0. */
    private static View page(ViewPager pager, int position) throws InterruptedException {
        // A one-slot array lets the lambda hand back the view it finds.
        View[] found = new View[1];
        TestSession.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Without the width check, unlaid pages would all sit at left 0 and any page would
                // match position 29.
                if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == (position - 29) * pager.getWidth()) {
                    found[0] = pager.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String date(View page) {
        return ((TextView) page.findViewById(R.id.homework_date)).getText().toString();
    }

    /** The page, once its answer has come. */
    private static View loaded(View page) throws InterruptedException {
        // The date stays empty until the page's answer arrives.
        TestSession.waitFor(() -> date(page).length() > 0);
        return page;
    }

    private static List<String> subjects(View page) {
        List<String> texts = new ArrayList<>();
        // Each subject row gives its subject text and then its homework text.
        for (TextView textView : TestSession.views(page.findViewById(R.id.homework_list), TextView.class)) {
            texts.add(textView.getText().toString());
        }
        return texts;
    }

    @Test
    public void todayShowsItsSubjectsAndTheLeftArrowGoesToTheDayBefore() throws Exception {
        ViewPager pager = open();
        // Opening lands on the last item, today.
        assertEquals(29, pager.getCurrentItem());
        View today = loaded(page(pager, 29));
        assertEquals("day-0", date(today));
        assertEquals(List.of("Maths", "Page 0"), subjects(today));
        // The first recorded request is today's and must carry the stored token.
        assertEquals("t7", server.takeRequest().getRequestUrl().queryParameter("token"));

        today.findViewById(R.id.left_arrow).performClick();
        assertEquals(28, pager.getCurrentItem());
        View dayBefore = loaded(page(pager, 28));
        assertEquals("day-1", date(dayBefore));
        assertEquals(List.of("Maths", "Page 1"), subjects(dayBefore));
        // The day before was asked for with offset 1.
        assertTrue(offsets.contains("1"));
    }

    @Test
    public void todaysAnswerIsKeptForTheSameStudentOnlyWhenTheServerFails() throws Exception {
        // A successful load of today for student 7 gives the screen an answer to keep.
        loaded(page(open(), 29));

        failing = true;
        ViewPager pager = openFailing();
        // With the server answering 500, today's page still shows the kept subjects, while the day
        // before, never loaded, stays blank.
        assertEquals(List.of("Maths", "Page 0"), subjects(page(pager, 29)));
        assertEquals("", date(page(pager, 28)));
        // A port with nothing listening makes the call fail outright, and the kept answer still
        // shows.
        System.setProperty("ssms.server", "http://localhost:1/");
        assertEquals("day-0", date(page(openFailing(), 29)));

        TestSession.store("user", "{\"pk\":8,\"token\":\"t8\",\"role\":\"student\"}");
        // For another student the kept answer of student 7 is not used, so today stays blank.
        assertEquals("", date(page(openFailing(), 29)));
    }

    @Test
    public void arrowsAreDisabledAtTodayAndAtTheOldestDay() throws Exception {
        ViewPager pager = open();
        View today = page(pager, 29);
        assertFalse(today.findViewById(R.id.right_arrow).isEnabled());
        assertTrue(today.findViewById(R.id.left_arrow).isEnabled());

        // Jumps straight to the oldest page, 0, without scrolling.
        pager.setCurrentItem(0, false);
        View oldest = page(pager, 0);
        assertFalse(oldest.findViewById(R.id.left_arrow).isEnabled());
        assertTrue(oldest.findViewById(R.id.right_arrow).isEnabled());
    }

    @Test
    public void imagesOpenTheGalleryAtTheirImageIndexAndAFileDownloadsThenOpens() throws Exception {
        // A PDF followed by two images, so the PNG is the third row but the second image.
        attachments = "[" + attachment(1, "notes.pdf", "application/pdf") + "," + attachment(2, "a.jpg", "image/jpeg") + ","
                + attachment(3, "b.png", "image/png") + "]";
        ViewPager pager = open();
        Activity activity = (Activity) pager.getContext();
        FlexboxLayout rows = loaded(page(pager, 29)).findViewById(R.id.attachments_layout);
        assertEquals(3, rows.getChildCount());

        View png = rows.getChildAt(2);
        assertEquals("b.png", ((TextView) png.findViewById(R.id.file_name)).getText().toString());
        png.findViewById(R.id.image).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScrollableGalleryViewActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets only the image attachments, not the PDF.
        assertEquals(2, ((Album) gallery.getSerializableExtra("album")).getImages().size());
        ScrollableGalleryViewActivity galleryActivity = Robolectric.buildActivity(ScrollableGalleryViewActivity.class, gallery).setup().get();
        // The gallery opens on the tapped image's index among images, 1, not its row index, 2.
        assertEquals(1, ((ViewPager) ((ViewGroup) galleryActivity.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem());

        View pdf = rows.getChildAt(0);
        assertEquals(View.GONE, pdf.findViewById(R.id.image).getVisibility());
        // A file row has no preview, and no open button until it is downloaded.
        assertEquals(View.GONE, pdf.findViewById(R.id.button_open).getVisibility());
        pdf.findViewById(R.id.download_button).performClick();
        // The download runs off the main thread; the open button appears once the file is stored.
        TestSession.waitFor(() -> pdf.findViewById(R.id.button_open).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pdf.findViewById(R.id.download_button).getVisibility());
        // After the download the file is also opened at once with its MIME type.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File stored = FileFinder.getFile(activity, "notes.pdf", "application/pdf", 1, "Homework_files");
        // The stored bytes are the server's body for /files/notes.pdf, under the path FileFinder
        // derives from name, type, pk and folder.
        assertEquals("%PDF-1.4 /files/notes.pdf", new String(java.nio.file.Files.readAllBytes(stored.toPath())));
    }

    @Test
    public void nonObjectAttachmentsAreSkippedAndAStoredFileShowsOpen() throws Exception {
        // A file already present at the path for pk 4 makes the row count as downloaded.
        File stored = FileFinder.getFile(TestSession.context(), "notes.pdf", "application/pdf", 4, "Homework_files");
        stored.getParentFile().mkdirs();
        assertTrue(stored.createNewFile());
        // Numbers, null and plain strings in the array are skipped, leaving just the one object as
        // a row.
        attachments = "[5,null,\"text\"," + attachment(4, "notes.pdf", "application/pdf") + "]";
        ViewPager pager = open();
        Activity activity = (Activity) pager.getContext();
        FlexboxLayout rows = loaded(page(pager, 29)).findViewById(R.id.attachments_layout);
        assertEquals(1, rows.getChildCount());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.download_button).getVisibility());

        rows.getChildAt(0).findViewById(R.id.button_open).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The stored file is opened through a content URI rather than a file path.
        assertEquals("content", view.getData().getScheme());
    }
}
