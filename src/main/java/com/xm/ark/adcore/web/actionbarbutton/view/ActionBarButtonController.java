package com.xm.ark.adcore.web.actionbarbutton.view;

// SKELETON
public class ActionBarButtonController {
}
