/*
 * Keep-annotated bean pairing an error code with a message; it can be built empty and filled by
 * setters, or filled in one step by the two-argument constructor. toString joins the code and
 * message between decoded labels.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

@Keep
public class ErrorInfo {
    @Keep
    private int code;

    @Keep
    private String message;

    public ErrorInfo() {}

    @Keep
    public int getCode(){
        return code;
    }

    @Keep
    public String getMessage(){
        return message;
    }

    @Keep
    public void setCode(int code){
        this.code = code;
    }

    @Keep
    public void setMessage(String message){
        this.message = message;
    }

@Override
    public String toString() {
        // A null message appears as the text null.
        return StringDecoder.decode("") + code+ StringDecoder.decode("") + message+ "";
    }

    public ErrorInfo(int code, String message){
        this.code = code;
        this.message = message;
    }
}
