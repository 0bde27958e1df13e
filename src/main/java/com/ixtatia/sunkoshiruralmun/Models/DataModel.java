package com.ixtatia.sunkoshiruralmun.Models;

/**
 * One tile of the home grid: its id, text, icon and background colour ("#RRGGBB").
 */
public class DataModel {
    public int id;
    public String text;
    public int drawable;
    public String color;

    public DataModel(int id, String text, int drawable, String color) {
        this.id = id;
        this.text = text;
        this.drawable = drawable;
        this.color = color;
    }

    public String getText() {
        return text;
    }
}
