package com.renrira.ssms.model;

/**
 * How a notification shows and what it opens: its icon glyph and colour, its screen and the menu
 * whose options go with it.
 */
public class NotificationMetaData {

    private int icon;
    private int color;
    private Class<?> clazz;
    private Menu menu;

    public NotificationMetaData(int icon, int color, Class<?> clazz, Menu menu) {
        this.icon = icon;
        this.color = color;
        this.clazz = clazz;
        this.menu = menu;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Menu getMenu() {
        return menu;
    }
}
