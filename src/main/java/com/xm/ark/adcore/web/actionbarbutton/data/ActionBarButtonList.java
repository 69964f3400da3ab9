package com.xm.ark.adcore.web.actionbarbutton.data;

// SKELETON
public class ActionBarButtonList {
}
