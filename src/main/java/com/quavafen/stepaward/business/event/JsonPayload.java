/*
 * Holds a text string and a JSONObject that are set independently; setting one does not derive or
 * update the other.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

public class JsonPayload {

    private String text;
    private JSONObject json;

    public void setText(String text) {
        this.text = text;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

}
