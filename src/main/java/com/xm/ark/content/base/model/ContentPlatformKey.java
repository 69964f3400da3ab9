/*
 * Holds one content platform's identifiers and keys as plain public fields. The class does no
 * checking, so callers set and read the fields directly.
 */
package com.xm.ark.content.base.model;

public class ContentPlatformKey {
    public String platform;
    public String platformType;
    public String appId;
    public String appKey;
    public String appPartner;
    public String appWebKey;
    public String appSecureKey;
}
