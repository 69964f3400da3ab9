/*
 * Holds one int code in a public field that callers may overwrite directly.
 */
package com.quavafen.stepaward.business.event;

public class CodeBox {

    public int code;

    public CodeBox(int code) {
        this.code = code;
    }

}
