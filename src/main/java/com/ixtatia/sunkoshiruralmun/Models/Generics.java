package com.ixtatia.sunkoshiruralmun.Models;

/**
 * One item of a generic feed (intro, kar, notice, ...) or of the galleries, whose file holds the
 * JSON array of its images.
 */
public class Generics {
    private int id;
    private String heading;
    private String text;
    private String file;
    private String date;
    private String type;

    public Generics(int id, String heading, String text, String file, String date, String type) {
        this.id = id;
        this.heading = heading;
        this.text = text;
        this.file = file;
        this.date = date;
        this.type = type;
    }

    public String getHeading() {
        return heading;
    }

    public String getText() {
        return text;
    }

    public String getFile() {
        return file;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }
}
