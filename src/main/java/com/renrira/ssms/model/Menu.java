/*
 * A settings menu as Gson fills it from the server's JSON: the field names are the JSON keys, and
 * the class only has getters.
 */
package com.renrira.ssms.model;

import com.google.gson.JsonObject;

/**
 * A menu of the app settings, as the server sends it.
 */
public class Menu {

    private String name;
    private String group;
    private int since_version;
    private boolean dummy;
    private String message;
    private String title;
    private String iconName;
    /**
     * Kept as raw JSON and passed on unchanged to the opened screen in the "options" extra, where
     * that screen reads its own keys.
     */
    private JsonObject options;

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }

    public int getSince_version() {
        return since_version;
    }

    public boolean isDummy() {
        return dummy;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getIconName() {
        return iconName;
    }

    public JsonObject getOptions() {
        return options;
    }
}
