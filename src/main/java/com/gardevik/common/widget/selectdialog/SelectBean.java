package com.gardevik.common.widget.selectdialog;

/**
 * One button of a SelectDialog: its text, colour, size (sp) and view id, and whether it is the
 * last one, which stands apart from the others (e.g. cancel).
 */
public class SelectBean {
    private String text;
    private int text_color;
    private float text_size;
    private int id;
    private boolean last;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getText_color() {
        return text_color;
    }

    public void setText_color(int text_color) {
        this.text_color = text_color;
    }

    public float getText_size() {
        return text_size;
    }

    public void setText_size(float text_size) {
        this.text_size = text_size;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
