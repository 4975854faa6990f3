/*
 * Holds one dashboard tile: resource ids for its glyph, image and colour, its title, and the
 * screen class a tap opens. DashboardActivity passes the message and options along with that class
 * when the tile is tapped.
 */
package com.renrira.ssms.common.model;

import com.google.gson.JsonObject;

/**
 * A tile of the student's dashboard. The icon is a glyph string resource and the drawable an
 * image resource; either is -1 when the tile has none.
 */
public class ActionMenu {

    /**
     * DashboardActivity never reads this; tiles appear in list order.
     */
    private int position;
    private int icon;
    private int drawable;
    /**
     * A colour resource id, not an ARGB value; DashboardActivity resolves it with
     * ContextCompat.getColor.
     */
    private int color;
    private String title;
    private Class<?> clazz;
    /**
     * The constructor leaves message and options null until their setters run.
     */
    private String message;
    private JsonObject options;

    public ActionMenu(int position, int icon, int drawable, int color, String title, Class<?> clazz) {
        this.position = position;
        this.icon = icon;
        this.drawable = drawable;
        this.color = color;
        this.title = title;
        this.clazz = clazz;
    }

    public int getPosition() {
        return position;
    }

    public int getIcon() {
        return icon;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonObject getOptions() {
        return options;
    }

    public void setOptions(JsonObject options) {
        this.options = options;
    }
}
