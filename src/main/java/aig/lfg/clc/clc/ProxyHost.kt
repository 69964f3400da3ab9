/*
 * Forwards reflective proxy calls to a wrapped target object through an InvocationHandler. The
 * companion creates one shared ProxyHost instance, and its init block decrypts a string before
 * that instance exists.
 */
package aig.lfg.clc.clc

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import unnamed.LocalStringCipher

class ProxyHost {

    class DelegatingHandler(
        @JvmField val target: Any,
    ) : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
            // A method whose name matches the decrypted string receives the whole argument array
            // as a single parameter instead of spread arguments.
            if (method.name == LocalStringCipher.decrypt("")) {
                // The argument array is handed on as a single argument; failures yield null
                return try {
                    method.invoke(target, args)
                } catch (e: Exception) {
                    null
                }
            }
            // Every other method gets its arguments spread, and a null array becomes no arguments.
            // Exceptions from this call are not caught.
            return method.invoke(target, *(args ?: emptyArray()))
        }
    }

    companion object {
        init {
            LocalStringCipher.decrypt("")
        }

        @JvmField
        val INSTANCE = ProxyHost()
    }
}
