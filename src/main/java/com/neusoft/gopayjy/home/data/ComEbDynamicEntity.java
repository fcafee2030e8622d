/*
 * Holds one news item's id and title; MainFragment.initNews shows only the title, as one row of
 * the home flipper.
 */
package com.neusoft.gopayjy.home.data;

/** A news item of the city. */
public class ComEbDynamicEntity {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
