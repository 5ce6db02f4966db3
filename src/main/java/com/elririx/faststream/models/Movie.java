/*
 * One type serves both list items and the detail answer, so for any one instance only the fields
 * of its own answer are filled. Being Serializable lets it travel as an Intent extra, as in
 * SeriesActivity.start. SeriesActivity decodes list pages into Movie arrays with Gson.
 */
package com.elririx.faststream.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list item carries pid, image, title and post_type. The detail answer carries id and the post_*
 * fields, with actors, duration and links.
 */
public class Movie implements Serializable {
    private int pid;
    private int id;
    private String image;
    private String title;
    private String post_type;
    private String post_title;
    private String post_photo;
    private String post_content;
    private String actors;
    private String duration;
    /**
     * Starts as an empty list, so a Movie built with the constructor returns a list, not null,
     * from getLinks.
     */
    private List<Link> links = new ArrayList<>();

    /**
     * Fills only the list-item fields; id and the post_* fields stay 0 or null.
     */
    public Movie(int pid, String image, String title, String postType) {
        this.pid = pid;
        this.image = image;
        this.title = title;
        this.post_type = postType;
    }

    public int getPid() {
        return pid;
    }

    /**
     * Setters exist only for list-item fields; the detail fields can be set only by decoding.
     */
    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPost_photo() {
        return post_photo;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getActors() {
        return actors;
    }

    public String getDuration() {
        return duration;
    }

    public List<Link> getLinks() {
        return links;
    }
}
