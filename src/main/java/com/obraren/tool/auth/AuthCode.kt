/*
 * Wraps one integer code as a value object whose equality and hash depend only on that integer.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringDecoder

class AuthCode {

    constructor(code: Int) {
        this.code = code
    }

    val code: Int

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AuthCode) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int {
        return code
    }

    /**
     * Text is a decoded prefix, then the code's digits, then a closing parenthesis, so code 5 ends
     * in "5)".
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(StringDecoder.classNameStrHandler(""))
        stringBuilder.append(code)
        stringBuilder.append(")")
        return stringBuilder.toString()
    }
}
