package com.xm.ark.adcore.web.net;

// SKELETON
public class Award {
}
