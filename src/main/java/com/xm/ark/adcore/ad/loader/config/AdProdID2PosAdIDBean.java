/*
 * One entry of the server's mapping list; AdLoaderConfig drops it unless both ids are non-empty.
 */
package com.xm.ark.adcore.ad.loader.config;

/**
 * Maps an ad product id (what a screen asks for) to the ad position id of the server.
 */
public class AdProdID2PosAdIDBean {

    public String prodId;
    public String posId;
}
