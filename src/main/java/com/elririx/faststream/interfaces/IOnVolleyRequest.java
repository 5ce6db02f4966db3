/*
 * Result callback for a JSON object answer; SeriesActivity drops late calls of either method by
 * comparing request numbers.
 */
package com.elririx.faststream.interfaces;

import org.json.JSONObject;

public interface IOnVolleyRequest {
    void onSuccess(JSONObject jsonObject);

    void onError();
}
