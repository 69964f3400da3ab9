package com.xm.ark.adcore.web.net;

import com.xm.ark.base.net.BaseModel;

/** Answer of AwardNetController.fetchAward (the reward info of the SDK's web pages). */
public class Award extends BaseModel {
}
