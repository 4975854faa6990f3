/*
 * Builds the dashboard entirely in code: onCreate puts a vertical LinearLayout inside a
 * ScrollView, reads the signed-in user and walks the menus ContentProvider returns. For each entry
 * it calls addTile, which turns the entry into one full-width TextView and appends it to that
 * LinearLayout. The tiles field is shared by the two methods, so it must be set before the first
 * addTile call.
 */
package com.renrira.ssms;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.common.model.ActionMenu;
import com.renrira.ssms.common.model.Student;
import com.renrira.ssms.extended.MenuItemClickListener;
import com.renrira.ssms.model.QuickMenu;
import com.renrira.ssms.util.ContentProvider;
import com.renrira.ssms.util.Util;

import java.util.ArrayList;

/**
 * The app's start: the signed-in user's menu tiles, which ContentProvider builds from the app
 * settings. A student gets the action menus (key 0, then key 1), any other role the quick menus.
 */
public class DashboardActivity extends BaseActivity {

    /**
     * Column the tiles stack into; addTile appends in call order, so tiles appear in the order the
     * menus are walked.
     */
    private LinearLayout tiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiles = new LinearLayout(this);
        tiles.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(tiles);
        setContentView(scrollView);

        Student user = Util.getUser(this);
        // With no user the screen stays an empty scroll view behind the toast, and no menu is
        // read.
        if (user == null) {
            Toast.makeText(this, "No one is signed in", Toast.LENGTH_LONG).show();
            return;
        }
        // The test ignores case, so "Student" also passes; a null role fails it and falls to the
        // quick menus.
        if ("student".equalsIgnoreCase(user.getRole())) {
            SparseArray<ArrayList<ActionMenu>> actionMenus = ContentProvider.getActionMenus(this);
            for (int i = 0; i < actionMenus.size(); i++) {
                for (ActionMenu actionMenu : actionMenus.valueAt(i)) {
                    // An icon id of -1 or 0 gives no glyph, and a -1 drawable id becomes 0 in
                    // addTile. The lambda captures this iteration's actionMenu, so each tile opens
                    // its own target.
                    addTile(actionMenu.getIcon() > 0 ? getString(actionMenu.getIcon()) : null, actionMenu.getDrawable(),
                            actionMenu.getColor(), actionMenu.getTitle(),
                            v -> MenuItemClickListener.open(this, actionMenu.getClazz(), actionMenu.getMessage(), actionMenu.getOptions()));
                }
            }
        } else {
            for (QuickMenu quickMenu : ContentProvider.getQuickMenus(this)) {
                addTile(quickMenu.getIcon(), 0, quickMenu.getColor(), quickMenu.getTitle(), quickMenu.getMenuItemClickListener());
            }
        }
    }

    private void addTile(String icon, int drawable, int color, String title, View.OnClickListener listener) {
        TextView tile = new TextView(this);
        tile.setText(icon == null ? title : icon + "  " + title);
        // Math.max turns -1 into 0, and a 0 id sets no left drawable.
        tile.setCompoundDrawablesWithIntrinsicBounds(Math.max(drawable, 0), 0, 0, 0);
        tile.setCompoundDrawablePadding(24);
        // color is a colour resource id, resolved here to an ARGB value.
        int background = ContextCompat.getColor(this, color);
        tile.setBackgroundColor(background);
        // Text colour follows the background's relative luminance, from 0 to 1: white at 1.0 gets
        // black text, pure blue at about 0.07 gets white text.
        tile.setTextColor(ColorUtils.calculateLuminance(background) > 0.5 ? Color.BLACK : Color.WHITE);
        tile.setGravity(Gravity.CENTER_VERTICAL);
        // Padding and margins are raw pixels, not dp.
        tile.setPadding(32, 32, 32, 32);
        tile.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(16, 8, 16, 8);
        tiles.addView(tile, params);
    }
}
