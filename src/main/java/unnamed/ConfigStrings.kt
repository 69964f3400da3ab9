/*
 * Exposes four string constants through the interface's companion object, each decoded once by
 * StringDecoder when the companion initialises.
 */
package unnamed

import com.obraren.step_obraren.StringDecoder

/**
 * 字符串常量声明
 */
interface ConfigStrings {

    companion object {

        val stringValue1 = StringDecoder.decode("")

        val stringValue2 = StringDecoder.decode("")

        val stringValue3 = StringDecoder.decode("")

        val value = StringDecoder.decode("")
    }
}
