package com.xm.ark.support.functions.WinningDialog;

/**
 * 三按钮样式的金币弹窗，行为同 {@link GeneralWinningDialog}
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
