/*
 * Converts a Volley error into a pair of code and message strings for callback reporting, choosing
 * the branch by the error's runtime type.
 */
package com.obraren.tool.network.volley;

import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringDecoder;

public class ErrorMapper {
    public static Pair<String, String> mapError(VolleyError error) {
        String code = "";
        String toastMsg = "";
        // Checked first, so a server-declared failure reports its own code and message before any
        // broader branch can match.
        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;
            code = serverError.getCode() + "";
            toastMsg = serverError.getMessage();
        } else if (error instanceof TimeoutError) {
            code = StringDecoder.decode("");
            toastMsg = StringDecoder.decode("");
        } else if (error instanceof ParseError) {
            code = StringDecoder.decode("");
            toastMsg = StringDecoder.decode("");
        } else if (error instanceof AuthFailureError) {
            code = StringDecoder.decode("");
            toastMsg = StringDecoder.decode("");
        } else if (error instanceof NetworkError) {
            code = StringDecoder.decode("");
            toastMsg = StringDecoder.decode("");
        } else if (error instanceof ServerError) {
            // A plain HTTP server error reports only its status code with an empty message; an
            // error type matching no branch returns two empty strings.
            code = String.valueOf(error.networkResponse.statusCode);
        }
        return new Pair<>(code, toastMsg);
    }
}
