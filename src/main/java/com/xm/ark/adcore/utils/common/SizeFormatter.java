/*
 * Formats a byte count with a per-tier suffix. It picks the largest of KB, MB, GB and TB (powers
 * of 1024) that the value reaches and rounds half-up to the requested number of decimals. Values
 * under 1024 skip rounding entirely. isAllDigits is a separate check that every character is a
 * digit.
 */
package com.xm.ark.adcore.utils.common;

import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;

public class SizeFormatter {

	public static boolean isAllDigits(String value) {
		if (value == null) {
			return false;
		}
		// Character.isDigit also accepts non-ASCII Unicode digits; an empty string passes because
		// the loop never runs.
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static String formatSize(double length, int point) {
		double TB = 1024.0 * 1024 * 1024 * 1024;//定义TB的计算常量
		double GB = 1024 * 1024 * 1024;//定义GB的计算常量
		double MB = 1024 * 1024;//定义MB的计算常量
		double KB = 1024;//定义KB的计算常量
		if (length / KB < 1) {
			// The raw double is concatenated, ignoring point, so 512 becomes "512.0" before the
			// suffix.
			return length + StringDecoder.decode("");
		}
		if (length / MB < 1) {
			// Double.toString keeps the short decimal form, so 1536 bytes with point 1 gives 1.5
			// and then "1.5".
			BigDecimal result1 = new BigDecimal(Double.toString(length / KB));
			return result1.setScale(point, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + StringDecoder.decode("");
		}
		if (length / GB < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(length / MB));
			return result1.setScale(point, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + StringDecoder.decode("");
		}
		if (length / TB < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(length / GB));
			return result1.setScale(point, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + StringDecoder.decode("");
		}
		BigDecimal result1 = new BigDecimal(length / TB);
		return result1.setScale(point, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + StringDecoder.decode("");
	}
}
