/*
 * Checks ContentProvider's reading of the stored "app_setting" and "user" preferences: quick and
 * action menus, menu lookup by name, the screen, icon and color a notification type opens with,
 * fee grid rows, the YouTube key and birthday frames. Each test first writes JSON through
 * TestSession.store and then calls ContentProvider with the application context, so every value a
 * test asserts comes from what that test stored just before. Several tests store twice to show how
 * one input change flips the outcome.
 */
package com.renrira.ssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.renrira.ssms.common.model.ActionMenu;
import com.renrira.ssms.model.BirthdayAlert;
import com.renrira.ssms.model.FeeSegmentRow;
import com.renrira.ssms.model.Notification;
import com.renrira.ssms.model.NotificationMetaData;
import com.renrira.ssms.model.QuickMenu;
import com.renrira.ssms.student.HomeworkActivity;
import com.renrira.ssms.student.StudentEventCalendarActivity;
import com.renrira.ssms.util.ContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ContentProviderTest {

    /**
     * The Robolectric application, through which ContentProvider reads the preferences that
     * TestSession.store writes.
     */
    private final Context context = TestSession.context();

    /**
     * Wraps menu objects into an app_setting document, e.g. menus("{a}", "{b}") gives
     * {"menus":[{a},{b}]}.
     */
    private static String menus(String... menus) {
        return "{\"menus\":[" + String.join(",", menus) + "]}";
    }

    @Test
    public void quickMenusAreGroupedInFirstSeenOrderAndDropNewerOrUnknownMenus() {
        // Five menus in four groups: Students and Circulars share g1, Unknown is no known quick
        // menu, and Gallery carries a higher since_version than Circulars.
        TestSession.store("app_setting", menus("{\"name\":\"Students\",\"group\":\"g1\"}",
                "{\"name\":\"News\",\"group\":\"g2\"}", "{\"name\":\"Unknown\",\"group\":\"g3\"}",
                "{\"name\":\"Gallery\",\"group\":\"g4\",\"since_version\":1076}",
                "{\"name\":\"Circulars\",\"group\":\"g1\",\"since_version\":1075}"));
        List<String> titles = new ArrayList<>();
        for (QuickMenu quickMenu : ContentProvider.getQuickMenus(context)) {
            titles.add(quickMenu.getTitle());
        }
        // Groups come out in the order first seen, g1 then g2, so Circulars, though stored last,
        // sits right after Students. Unknown and Gallery are gone, so a since_version of 1075 is
        // kept and 1076 is dropped.
        assertEquals(Arrays.asList("Students", "Circulars", "News"), titles);
    }

    @Test
    public void actionMenusSplitByPositionAndTakeTitleAndIconFromSettings() {
        // Homework gets its own title and a drawable named "fee", Communication has neither, and
        // Gallery names a drawable that does not exist.
        TestSession.store("app_setting", menus("{\"name\":\"Homework\",\"title\":\"My Homework\",\"iconName\":\"fee\"}",
                "{\"name\":\"Communication\"}", "{\"name\":\"Gallery\",\"iconName\":\"no_such_drawable\"}"));
        SparseArray<ArrayList<ActionMenu>> actionMenus = ContentProvider.getActionMenus(context);
        // Communication alone lands in position 0 and the other two in position 1, in stored
        // order, with Homework first.
        assertEquals(1, actionMenus.get(0).size());
        assertEquals("Communication", actionMenus.get(0).get(0).getTitle());
        ActionMenu homework = actionMenus.get(1).get(0);
        assertEquals("My Homework", homework.getTitle());
        assertEquals(R.drawable.fee, homework.getDrawable());
        assertSame(HomeworkActivity.class, homework.getClazz());
        // An iconName that matches no drawable leaves the drawable at 0 rather than failing.
        assertEquals(0, actionMenus.get(1).get(1).getDrawable());

        TestSession.store("app_setting", "{}");
        // Settings without "menus" give an empty SparseArray, not null.
        assertEquals(0, ContentProvider.getActionMenus(context).size());
    }

    @Test
    public void getMenuIgnoresCaseAndTheFirstMatchWins() {
        TestSession.store("app_setting", menus("{\"name\":\"video gallery\",\"title\":\"first\"}",
                "{\"name\":\"Video Gallery\",\"title\":\"second\"}"));
        // Matching ignores case, and of two names equal but for case the one stored first is
        // returned.
        assertEquals("first", ContentProvider.getMenu(context, "VIDEO GALLERY").getTitle());
        // The whole name must match: "Gallery" does not find "video gallery".
        assertNull(ContentProvider.getMenu(context, "Gallery"));
    }

    @Test
    public void notificationsFindTheirMenusByTheResourceNames() {
        // Each pair is a notification type and the menu name it must find. The menus are stored in
        // lower case and titled with the type, so the found title tells which menu matched; e.g.
        // "FeeCollected" must find "fees".
        String[][] cases = {{"Attendance", "Attendance"}, {"WeeklyTestResult", "Weekly Tests"}, {"Homework", "Homework"},
                {"FeeCollected", "Fees"}, {"CompetitionTest", "Competition Test"}, {"NewLetterReceived", "Letter Diary"},
                {"SMS", "SMS"}, {"Library Books History", "Library"}, {"LeaveRequest", "Leaves"}, {"ReportCard", "Report Card"}};
        List<String> menus = new ArrayList<>();
        for (String[] c : cases) {
            menus.add("{\"name\":\"" + c[1].toLowerCase() + "\",\"title\":\"" + c[0] + "\"}");
        }
        TestSession.store("app_setting", menus(menus.toArray(new String[0])));
        for (String[] c : cases) {
            assertEquals(c[0], ContentProvider.getNotificationMetaData(context, c[0], null).getMenu().getTitle());
        }
        NotificationMetaData homework = ContentProvider.getNotificationMetaData(context, "Homework", null);
        assertSame(HomeworkActivity.class, homework.getClazz());
        assertEquals(R.string.ssms_icon_home_work, homework.getIcon());
        assertEquals(R.color.green_texture, homework.getColor());
        // A type with no menu mapping gives null metadata.
        assertNull(ContentProvider.getNotificationMetaData(context, "Teacher Birthday Wish", null));
    }

    @Test
    public void notificationsOpenDetailOrListByTheValueMap() {
        TestSession.store("app_setting", menus("{\"name\":\"Video Gallery\"}",
                "{\"name\":\"Video Gallery Category\",\"options\":{\"gallery_category_pk\":4}}"));
        // A "circular_pk" key opens the detail screen even when its value is the text "null";
        // without the key the list opens.
        assertSame(CircularDetailActivity.class,
                ContentProvider.getNotificationMetaData(context, "Circular", Collections.singletonMap("circular_pk", "null")).getClazz());
        assertSame(CircularActivity.class, ContentProvider.getNotificationMetaData(context, "Circular", Collections.emptyMap()).getClazz());

        // The category pk 4 in the value map equals the pk in the category menu's options, so the
        // list screen opens with that menu; pk 5 below matches nothing and falls back to the plain
        // gallery.
        NotificationMetaData category = ContentProvider.getNotificationMetaData(context, "NewVideoGallery",
                Map.of("gallery_category_pk", "4", "gallery_pk", "9"));
        assertSame(VideoListActivity.class, category.getClazz());
        assertEquals("Video Gallery Category", category.getMenu().getName());
        NotificationMetaData plain = ContentProvider.getNotificationMetaData(context, "NewVideoGallery",
                Collections.singletonMap("gallery_category_pk", "5"));
        assertSame(VideoGalleryActivity.class, plain.getClazz());
        assertEquals("Video Gallery", plain.getMenu().getName());
    }

    @Test
    public void newEventOpensTheCalendarOfTheUsersRole() {
        // The role decides the calendar: "STUDENT" in upper case still gives the student calendar,
        // while "teacher" gives the shared one.
        TestSession.store("user", "{\"role\":\"STUDENT\"}");
        assertSame(StudentEventCalendarActivity.class, ContentProvider.getNotificationMetaData(context, "NewEvent", null).getClazz());
        TestSession.store("user", "{\"role\":\"teacher\"}");
        assertSame(EventCalendarActivity.class, ContentProvider.getNotificationMetaData(context, "NewEvent", null).getClazz());
    }

    @Test
    public void feeOptionsKeepKnownColumnsOnACommonGrid() {
        // Row 1 has three known columns, row 2 has only late_fee and a next_installment marked
        // since_version 1080, and row 3 has opening_balance_fee plus fine.
        TestSession.store("app_setting", "{\"fee_options\":["
                + "{\"weight\":0.5,\"cols\":[{\"type\":\"total_fee\",\"title\":\"Total\"},{\"type\":\"paid_fee\"},{\"type\":\"balance_fee\"}]},"
                + "{\"cols\":[{\"type\":\"late_fee\"},{\"type\":\"next_installment\",\"since_version\":1080}]},"
                + "{\"cols\":[{\"type\":\"opening_balance_fee\"},{\"type\":\"fine\"}]}]}");
        FeeSegmentRow[] rows = ContentProvider.getFeeOptions(context);
        // Row 2 loses both columns and the row itself, and row 3 loses fine, leaving two rows.
        assertEquals(2, rows.length);
        assertEquals("Total", rows[0].getCols()[0].getTitle());
        assertEquals(0.5f, rows[0].getWeight(), 0);
        assertEquals(1, rows[1].getCols().length);
        assertEquals("opening_balance_fee", rows[1].getCols()[0].getType());
        // Both rows report three columns, the widest row's count, so the shorter row is laid on
        // the same grid.
        assertEquals(3, rows[0].getCol_count());
        assertEquals(3, rows[1].getCol_count());
    }

    @Test
    public void feeOptionsFallBackToTheDefaultWhenEveryColumnDrops() {
        // The only column here is late_fee, which drops as in the test above, leaving no rows at
        // all.
        TestSession.store("app_setting", "{\"fee_options\":[{\"cols\":[{\"type\":\"late_fee\"}]}]}");
        FeeSegmentRow[] rows = ContentProvider.getFeeOptions(context);
        // With nothing left the default layout is used: three rows, total_fee first, a two-column
        // row starting with opening_balance_fee, and balance_fee second in the last row.
        assertEquals(3, rows.length);
        assertEquals("total_fee", rows[0].getCols()[0].getType());
        assertEquals("opening_balance_fee", rows[1].getCols()[0].getType());
        assertEquals("balance_fee", rows[2].getCols()[1].getType());
        assertEquals(2, rows[1].getCol_count());
    }

    @Test
    public void youtubeKeyComesFromSettingsUnlessEmpty() {
        TestSession.store("app_setting", "{\"youtube_api_key\":\"key-1\"}");
        assertEquals("key-1", ContentProvider.getYoutubeApiKey(context));
        TestSession.store("app_setting", "{\"youtube_api_key\":\"\"}");
        // An empty key counts as missing and falls back to the built-in constant.
        assertEquals(ContentProvider.DEFAULT_YOUTUBE_API_KEY, ContentProvider.getYoutubeApiKey(context));
    }

    @Test
    public void birthdayNotificationsGetOneOfTheSixFrames() {
        // The six frame layouts a birthday alert may use.
        Set<Integer> layouts = new HashSet<>(Arrays.asList(R.layout.bday_frame1, R.layout.bday_frame2, R.layout.bday_frame3,
                R.layout.bday_frame4, R.layout.bday_frame5, R.layout.bday_frame6));
        List<Notification> notifications = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            notifications.add(new Notification());
        }
        // Fifty fresh notifications with no alert set get a frame each.
        ContentProvider.updateBirthdayFrames(notifications);
        Set<Integer> used = new HashSet<>();
        for (Notification notification : notifications) {
            BirthdayAlert frame = notification.getBirthdayAlert();
            assertNotNull(frame);
            assertTrue(layouts.contains(frame.getLayout()));
            // The drawable is the one whose resource name matches the layout's, e.g. bday_frame3
            // with bday_frame3.
            assertEquals(context.getResources().getResourceEntryName(frame.getLayout()),
                    context.getResources().getResourceEntryName(frame.getDrawable()));
            used.add(frame.getLayout());
        }
        // More than one frame across fifty notifications shows the frame is not fixed.
        assertTrue(used.size() > 1);
    }
}
