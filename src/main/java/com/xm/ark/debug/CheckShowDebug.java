/*
 * Runs a DebugChecker once at construction and shows its results as four copyable text rows. The
 * rows are the notices, the standard-check description from StandardCheckManager, and the errors
 * split into two groups by versionCode. Errors whose versionCode equals Integer.MIN_VALUE go to
 * one row and all other errors go to the next, so each error appears in exactly one of the two.
 * Each row builds its text in defaultValue from the checker's current lists.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.debug.check.CheckItem;
import com.xm.ark.debug.check.DebugChecker;
import com.xm.ark.debugtools.DebugTools;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.standard.StandardCheckManager;
import com.obraren.step_obraren.StringDecoder;

/**
 * 检测状况展示
 */
class CheckShowDebug {

	/**
	 * One checker per page instance; its lists are read only after the constructor has called
	 * runCheck.
	 */
	private final DebugChecker checker = DebugChecker.create();

	public CheckShowDebug(Activity activity) {
		// The check runs here, before any row calls getNotices or getErrors.
		checker.runCheck(activity);
	}

	void showCheckPage() {
		DebugModelItem debugChecker = new DebugModelItemCopyFac().setSetting(
			new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
				@Override
				public String defaultValue() {
					// Each item becomes one line: the value alone when the key is null or empty,
					// otherwise the key, a decoded string and the value. trim removes the leading
					// newline, so an empty list gives an empty string.
					StringBuilder message = new StringBuilder();
					for (CheckItem notice : checker.getNotices()) {
						if (TextUtils.isEmpty(notice.key)) {
							message.append('\n').append(notice.value);
						} else {
							message.append('\n').append(notice.key).append(StringDecoder.decode("")).append(notice.value);
						}
					}
					return message.toString().trim();
				}

				@Override
				public String showTitle() {
					return StringDecoder.decode("");
				}
			});

		DebugModelItem debugStandardChecker = new DebugModelItemCopyFac().setSetting(
			new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
				@Override
				public String defaultValue() {
					return StandardCheckManager.describeItems();
				}

				@Override
				public String showTitle() {
					return StringDecoder.decode("");
				}
			});

		DebugModelItem debugNotAdSourceChecker = new DebugModelItemCopyFac().setSetting(
			new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
				@Override
				public String defaultValue() {
					StringBuilder message = new StringBuilder();
					for (CheckItem notice : checker.getErrors()) {
						// This row lists only errors whose versionCode is Integer.MIN_VALUE; all
						// others are left to the next row.
						if (notice.versionCode != Integer.MIN_VALUE) {
							continue;
						}
						if (TextUtils.isEmpty(notice.key)) {
							message.append('\n').append(notice.value);
						} else {
							message.append('\n').append(notice.key).append(StringDecoder.decode("")).append(notice.value);
						}
					}
					return message.toString().trim();
				}

				@Override
				public String showTitle() {
					return StringDecoder.decode("");
				}
			});

		DebugModelItem debugAdSourceChecker = new DebugModelItemCopyFac().setSetting(
			new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
				@Override
				public String defaultValue() {
					StringBuilder message = new StringBuilder();
					for (CheckItem notice : checker.getErrors()) {
						// This is the complement of the previous row: errors with
						// Integer.MIN_VALUE are skipped, so no error is listed twice.
						if (notice.versionCode == Integer.MIN_VALUE) {
							continue;
						}
						if (TextUtils.isEmpty(notice.key)) {
							message.append('\n').append(notice.value);
						} else {
							message.append('\n').append(notice.key).append(StringDecoder.decode("")).append(notice.value);
						}
					}
					return message.toString().trim();
				}

				@Override
				public String showTitle() {
					return StringDecoder.decode("");
				}
			});

		// Rows appear in this order: notices, standard checks, then the two error rows.
		DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
			.appendItem(debugChecker)
			.appendItem(debugStandardChecker)
			.appendItem(debugNotAdSourceChecker)
			.appendItem(debugAdSourceChecker);
		DebugTools.getInstance(Utils.getApp())
			.setModel(debugModel)
			.show();
	}
}
