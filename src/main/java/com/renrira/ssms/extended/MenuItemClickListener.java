package com.renrira.ssms.extended;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.renrira.ssms.model.Menu;
import com.renrira.ssms.util.Util;

/**
 * Opens a menu's screen and hands the menu's options on to it as JSON in the extra "options".
 * With no screen (a dummy menu) the message is shown instead.
 */
public class MenuItemClickListener implements View.OnClickListener {

    private Context context;
    private Class<?> clazz;
    private Menu menu;
    private String message;

    public MenuItemClickListener(Context context, Class<?> clazz, Menu menu) {
        this.context = context;
        this.clazz = clazz;
        this.menu = menu;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        open(context, clazz, message, menu.getOptions());
    }

    public static void open(Context context, Class<?> clazz, String message, JsonObject options) {
        if (clazz == null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(context, clazz);
        if (options != null) {
            intent.putExtra("options", Util.json(options));
        }
        context.startActivity(intent);
    }
}
