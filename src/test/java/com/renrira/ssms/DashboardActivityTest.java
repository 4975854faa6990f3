/*
 * Opens DashboardActivity under Robolectric after storing a user and app settings, then reads its
 * tiles, every TextView under the content view in layout order. The tests check that the role
 * picks which menus appear, how a tile is labeled and colored, and what a tap does: start a screen
 * with the menu's options, or only show a message for a dummy menu.
 */
package com.renrira.ssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renrira.ssms.student.HomeworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private static List<TextView> tiles(DashboardActivity activity) {
        return TestSession.views(activity.findViewById(android.R.id.content), TextView.class);
    }

    @Test
    public void studentSeesActionTilesAndHomeworkOpensItsScreenWithOptions() {
        TestSession.store("user", "{\"pk\":7,\"token\":\"t7\",\"role\":\"Student\"}");
        // Homework carries options that must reach its screen; Communication has none.
        TestSession.store("app_setting", "{\"menus\":[{\"name\":\"Homework\",\"options\":{\"days\":3}},"
                + "{\"name\":\"Communication\"}]}");
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);

        List<TextView> tiles = tiles(activity);
        assertEquals(2, tiles.size());
        // Communication comes first although stored second, with a symbol before its name, while
        // Homework shows its bare name on its notification color.
        assertEquals("✎  Communication", tiles.get(0).getText().toString());
        assertEquals("Homework", tiles.get(1).getText().toString());
        assertEquals(activity.getColor(R.color.green_texture), ((android.graphics.drawable.ColorDrawable) tiles.get(1).getBackground()).getColor());

        tiles.get(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkActivity.class.getName(), started.getComponent().getClassName());
        // The menu's options reach the screen as a JSON string extra.
        assertEquals("{\"days\":3}", started.getStringExtra("options"));
    }

    @Test
    public void staffSeesQuickMenusAndADummyTileShowsItsMessage() {
        TestSession.store("user", "{\"pk\":2,\"token\":\"s2\",\"role\":\"teacher\"}");
        // With a staff role the quick menus show, and a dummy menu gets a tile that only shows its
        // message.
        TestSession.store("app_setting", "{\"menus\":[{\"name\":\"Students\"},"
                + "{\"name\":\"Homework\",\"dummy\":true,\"message\":\"Coming soon\"}]}");
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);

        List<TextView> tiles = tiles(activity);
        assertEquals(2, tiles.size());
        assertEquals("☺  Students", tiles.get(0).getText().toString());
        tiles.get(0).performClick();
        assertEquals(StudentListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tiles.get(1).performClick();
        // A dummy tile starts nothing, so no intent is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }
}
