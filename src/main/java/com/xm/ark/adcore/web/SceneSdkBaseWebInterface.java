package com.xm.ark.adcore.web;

// SKELETON
public class SceneSdkBaseWebInterface {
}
