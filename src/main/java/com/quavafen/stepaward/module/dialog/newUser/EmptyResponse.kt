/*
 * Response callback whose success and failure handlers both do nothing, so the result is
 * discarded.
 */
package com.quavafen.stepaward.module.dialog.newUser

import com.obraren.tool.network.response.IResponse

internal class EmptyResponse : IResponse<Any> {
    override fun onSuccess(data: Any?) {}
    override fun onFailure(e: String?, errorMessage: String?) {}
}
