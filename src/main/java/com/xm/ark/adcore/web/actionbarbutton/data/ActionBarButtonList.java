/*
 * Lombok data classes shaped like the JSON a page sends; buttons, or any entry in it, may be null,
 * and the controller checks for both.
 */
package com.xm.ark.adcore.web.actionbarbutton.data;

import java.util.List;

import lombok.Data;

/** The action-bar buttons a web page asks for (JS setActionButtons): each shows text and/or an icon and runs a JS callback. */
@Data
public class ActionBarButtonList {

    private List<ActionBarButton> buttons;

    @Data
    public static class ActionBarButton {
        private String text;
        private String icon;
        private String callback;
    }
}
