/*
 * Shows the profile by putting SProfileDetailTabFragment into the activity's content view. It
 * passes the fragment one boolean argument, read from the menu options JSON that arrives in the
 * "options" extra.
 */
package com.renrira.ssms.student;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.student.fragments.SProfileDetailTabFragment;
import com.renrira.ssms.util.Util;

/**
 * The student's profile. The Profile menu's option "updateGuardianImage" lets the guardian photos
 * be changed.
 */
public class MyProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and replacing it here would rebuild it needlessly.
        if (savedInstanceState == null) {
            JsonObject options = Util.convert(getIntent().getStringExtra("options"), JsonObject.class);
            Bundle args = new Bundle();
            // A missing extra, a missing key or false all give false; for example
            // {"updateGuardianImage":true} gives true.
            args.putBoolean("updateGuardianImage", options != null && options.has("updateGuardianImage") && options.get("updateGuardianImage").getAsBoolean());
            SProfileDetailTabFragment fragment = new SProfileDetailTabFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
