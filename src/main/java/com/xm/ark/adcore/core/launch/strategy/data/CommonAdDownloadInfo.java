/*
 * Holds the download details of one ad: URL, app name, package name, notify flag, market-download
 * flag and a market option string. Equality and hashing use all six fields, and isJumpMarket
 * combines the market flag and option with the device ROM to decide whether the download can go
 * through the phone maker's app store.
 */
package com.xm.ark.adcore.core.launch.strategy.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

public class CommonAdDownloadInfo implements Serializable {

	/**
	 * 最终广告下载链接
	 */
	private String downloadUrl;
	/**
	 * 应用名称
	 */
	private String appName;
	/**
	 * 应用包名
	 */
	private String packageName;
	/**
	 * 是否需要通知
	 */
	private boolean needNotify;

	/**
	 * 是否是商店下载
	 */
	private boolean isMarketDownload;

	/**
	 * 品牌渠道信息标识参数
	 */
	private String marketOption;

	/**
	 * Lets a subclass refuse equality with a plain instance; equals checks it on the other object
	 * so both directions agree.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof CommonAdDownloadInfo;
	}

	// 重写 equals 方法，将需要对比的字段的添加到里面
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof CommonAdDownloadInfo)) return false;
		final CommonAdDownloadInfo other = (CommonAdDownloadInfo) o;
		if (!other.canEqual(this)) return false;
		// Boolean fields are compared first; string fields treat two nulls as equal and null
		// versus non-null as different.
		if (this.isNeedNotify() != other.isNeedNotify()) return false;
		if (this.isMarketDownload() != other.isMarketDownload()) return false;
		final Object this$downloadUrl = this.getDownloadUrl();
		final Object other$downloadUrl = other.getDownloadUrl();
		if (this$downloadUrl == null ? other$downloadUrl != null : !this$downloadUrl.equals(other$downloadUrl))
			return false;
		final Object this$appName = this.getAppName();
		final Object other$appName = other.getAppName();
		if (this$appName == null ? other$appName != null : !this$appName.equals(other$appName)) return false;
		final Object this$packageName = this.getPackageName();
		final Object other$packageName = other.getPackageName();
		if (this$packageName == null ? other$packageName != null : !this$packageName.equals(other$packageName))
			return false;
		final Object this$marketOption = this.getMarketOption();
		final Object other$marketOption = other.getMarketOption();
		if (this$marketOption == null ? other$marketOption != null : !this$marketOption.equals(other$marketOption))
			return false;
		return true;
	}

	/**
	 * 是否跳转到商店下载
	 *
	 * @return true 可以跳转应用商店下载， false 跳转不了应用商店下载
	 */
	public boolean isJumpMarket() {
		// Without the market flag, or with an empty option, the answer is false whatever the ROM.
		if (this.isMarketDownload && !TextUtils.isEmpty(this.marketOption)) {
			// Each brand matches one digit by substring, so "1,3" gives true on Vivo and false on
			// Oppo, and "12" matches both Huawei and Oppo; any other ROM falls through to false.
			if (RomUtils.isHuawei()) {
				return this.marketOption.contains(String.valueOf(1));
			} else if (RomUtils.isOppo()) {
				return this.marketOption.contains(String.valueOf(2));
			} else if (RomUtils.isVivo()) {
				return this.marketOption.contains(String.valueOf(3));
			} else if (RomUtils.isXiaomi()) {
				return this.marketOption.contains(String.valueOf(4));
			}
		}
		return false;
	}

	public String getAppName() {
		return this.appName;
	}

	public String getDownloadUrl() {
		return this.downloadUrl;
	}

	public String getMarketOption() {
		return this.marketOption;
	}

	public String getPackageName() {
		return this.packageName;
	}

	// 重写hashCode方法，将需要的字段添加到里面
	@Override
	public int hashCode() {
		// Mixes the same six fields as equals, so equal objects hash alike; each step multiplies
		// the running value by 59 and adds the field's code.
		final int PRIME = 59;
		int result = 1;
		// Booleans add 79 for true and 97 for false, and nulls add 43; for example, notify true
		// then market false gives (1*59+79)*59+97 = 8239 after two steps.
		result = result * PRIME + (this.isNeedNotify() ? 79 : 97);
		result = result * PRIME + (this.isMarketDownload() ? 79 : 97);
		final Object $downloadUrl = this.getDownloadUrl();
		result = result * PRIME + ($downloadUrl == null ? 43 : $downloadUrl.hashCode());
		final Object $appName = this.getAppName();
		result = result * PRIME + ($appName == null ? 43 : $appName.hashCode());
		final Object $packageName = this.getPackageName();
		result = result * PRIME + ($packageName == null ? 43 : $packageName.hashCode());
		final Object $stMarketOption = this.getMarketOption();
		result = result * PRIME + ($stMarketOption == null ? 43 : $stMarketOption.hashCode());
		return result;
	}

	public boolean isMarketDownload() {
		return this.isMarketDownload;
	}

	public boolean isNeedNotify() {
		return this.needNotify;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setMarketDownload(boolean marketDownload) {
		this.isMarketDownload = marketDownload;
	}

	public void setMarketOption(String marketOption) {
		this.marketOption = marketOption;
	}

	public void setNeedNotify(boolean needNotify) {
		this.needNotify = needNotify;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Joins the six field values in declaration order between decoded label strings.
	 */
	public String toString() {
		return StringDecoder.decode("") + this.getDownloadUrl() + StringDecoder.decode("") + this.getAppName() + StringDecoder.decode("") + this.getPackageName() + StringDecoder.decode("") + this.isNeedNotify() + StringDecoder.decode("") + this.isMarketDownload() + StringDecoder.decode("") + this.getMarketOption() + StringDecoder.decode("");
	}
}
