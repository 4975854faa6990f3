/*
 * Dashboard tile: a title, an icon name and a colour for display, plus the listener that handles
 * its clicks. The two setters forward to that listener, so changing the class or the message
 * changes what an already attached tile does on its next click.
 */
package com.renrira.ssms.model;

import com.renrira.ssms.extended.MenuItemClickListener;

/**
 * A tile of the staff dashboard. Its click listener opens the menu's screen, or shows the menu's
 * message when the screen is cleared.
 */
public class QuickMenu {

    private String title;
    private String icon;
    private int color;
    /**
     * Held by reference, and the menu setters write straight into it, so it must not be null.
     */
    private MenuItemClickListener menuItemClickListener;
    private String menuGroupName;

    public QuickMenu(String title, String icon, int color, MenuItemClickListener menuItemClickListener) {
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.menuItemClickListener = menuItemClickListener;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public MenuItemClickListener getMenuItemClickListener() {
        return menuItemClickListener;
    }

    /**
     * A null class makes the next click show the message instead of starting a screen.
     */
    public void setMenuClass(Class<?> menuClass) {
        menuItemClickListener.setClazz(menuClass);
    }

    public void setMenuMessage(String menuMessage) {
        menuItemClickListener.setMessage(menuMessage);
    }

    public void setMenuGroupName(String menuGroupName) {
        this.menuGroupName = menuGroupName;
    }
}
