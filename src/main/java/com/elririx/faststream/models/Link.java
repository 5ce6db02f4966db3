/*
 * One link of a movie: its url, a type that PopupLinks shows in each row's label, and a userAgent
 * string. All fields are read-only.
 */
package com.elririx.faststream.models;

import java.io.Serializable;

public class Link implements Serializable {
    private String url;
    private String type;
    private String userAgent;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
