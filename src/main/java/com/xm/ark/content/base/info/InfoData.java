package com.xm.ark.content.base.info;

import java.io.Serializable;

/**
 * 一条资讯
 */
public class InfoData implements Serializable {
}
