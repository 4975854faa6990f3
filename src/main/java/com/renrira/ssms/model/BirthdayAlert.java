package com.renrira.ssms.model;

/**
 * A birthday frame: the layout that shows a birthday notification and its picture.
 */
public class BirthdayAlert {

    private int layout;
    private int drawable;

    public BirthdayAlert(int layout, int drawable) {
        this.layout = layout;
        this.drawable = drawable;
    }

    public int getLayout() {
        return layout;
    }

    public int getDrawable() {
        return drawable;
    }
}
