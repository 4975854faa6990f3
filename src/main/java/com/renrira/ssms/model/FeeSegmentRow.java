package com.renrira.ssms.model;

/**
 * One row of the fee layout: its cells, its share of the height and the grid's column count.
 */
public class FeeSegmentRow {

    private FeeSegment[] cols;
    private float weight;
    private int col_count;

    public FeeSegment[] getCols() {
        return cols;
    }

    public void setCols(FeeSegment[] cols) {
        this.cols = cols;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getCol_count() {
        return col_count;
    }

    public void setCol_count(int col_count) {
        this.col_count = col_count;
    }
}
