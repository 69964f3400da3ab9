/*
 * Defines two content config kinds. Each one carries a type string that is decoded once, when the
 * enum class initialises, and getType returns it unchanged.
 */
package com.xm.ark.content.base.model;

import com.obraren.step_obraren.StringDecoder;

public enum ContentConfigType {
    INFO(StringDecoder.decode("")),
    HOT_SEARCH(StringDecoder.decode(""));

    private final String type;

    ContentConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
