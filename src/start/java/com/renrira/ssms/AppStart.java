package com.renrira.ssms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrira.ssms.util.PreferencesUtil;
import com.renrira.ssms.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start on this machine, with Robolectric as its host (not a test: `mvn test` leaves it
 * out). It stores what sign-in would leave in the preferences, "user" and "app_setting", from the
 * session file (stubs/session.json, or the file that the system property "ssms.session" names),
 * opens the launcher, DashboardActivity, and prints each tile's text in order.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String sessionFile = System.getProperty("ssms.session", "stubs/session.json");
        JsonObject session = Util.convert(new String(Files.readAllBytes(Paths.get(sessionFile)), StandardCharsets.UTF_8), JsonObject.class);
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtil.writeObject(context, "user", session.get("user"));
        PreferencesUtil.writeObject(context, "app_setting", session.get("app_setting"));
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        printTiles(dashboard.findViewById(android.R.id.content));
    }

    private static void printTiles(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTiles(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
