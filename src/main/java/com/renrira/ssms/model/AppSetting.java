package com.renrira.ssms.model;

/**
 * The school's app settings, as the server sends them.
 */
public class AppSetting {

    private Menu[] menus;
    private String youtube_api_key;
    private FeeSegmentRow[] fee_options;

    public Menu[] getMenus() {
        return menus;
    }

    public String getYoutube_api_key() {
        return youtube_api_key;
    }

    public FeeSegmentRow[] getFee_options() {
        return fee_options;
    }
}
