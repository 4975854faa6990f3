package com.renrira.ssms.model;

/**
 * One cell of the fee layout: a fee type and its title.
 */
public class FeeSegment {

    private String type;
    private String title;
    private int since_version;

    public FeeSegment(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getSince_version() {
        return since_version;
    }
}
