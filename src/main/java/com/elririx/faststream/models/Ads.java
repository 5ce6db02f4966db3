package com.elririx.faststream.models;

import java.io.Serializable;

/**
 * Ad placement ids from the config answer, stored under the "ads" preference.
 */
public class Ads implements Serializable {
    private String banner = "";
    private String full_screen = "";
    private String reward = "";

    public String getBanner() {
        return banner;
    }

    public String getFull_screen() {
        return full_screen;
    }

    public String getReward() {
        return reward;
    }
}
