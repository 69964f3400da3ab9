/*
 * Wraps the coin endpoints as POST requests that report results through the Volley listeners each
 * caller supplies. The read calls send plain JSON through the inherited request builder, or
 * through SecurityNetRequest for the user coin info. The add and subtract calls put a fresh nonce
 * in the JSON, encrypt the whole JSON with AESUtils and send the ciphertext as the one field of an
 * outer JSON through SecurityNetRequest. Exchange rates are rounded to three decimals by
 * roundHalfUpCoin before they are sent.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class CoinNetController extends BaseNetController {

    /**
     * Seeded from the wall clock plus a random UUID hash, so separate instances and launches start
     * from different values.
     */
    private long nonce = System.currentTimeMillis() + UUID.randomUUID().hashCode();

    protected CoinNetController(Context context) {
        super(context);
    }

    /**
     * Each call adds the current System.nanoTime() reading to the stored value and returns the new
     * total; for example a stored 1000 and a reading of 50 give 1050, which is stored for the next
     * call. Long addition wraps on overflow, and the field is read and written without locking.
     */
    private long nextNonce() {
        return nonce += System.nanoTime();
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * The body is an empty JSON object; the endpoint needs no parameters.
     */
    public void getCoinConfigList( Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String funUrl = StringDecoder.decode("");
        String url = getUrl(funUrl);
        try {
            JSONObject paramsJson = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(paramsJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e){
            // A failure while building the request is only printed, and neither listener is
            // called.
            e.printStackTrace();
        }
    }

    /**
     * Sends the coin code as the only field of a plain, unencrypted JSON body.
     */
    public void getCoinConfig(String coinCode, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String funUrl = StringDecoder.decode("");
        String url = getUrl(funUrl);
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(StringDecoder.decode(""), coinCode);
            requestBuilder()
                    .Url(url)
                    .Json(paramsJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Built with SecurityNetRequest instead of the inherited builder, but the body still holds the
     * account id in plain JSON, unlike addCoin and subtractCoin.
     */
    public void getUserCoinInfo(String accountId,  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String funUrl = StringDecoder.decode("");
        String url = getUrl(funUrl);
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(StringDecoder.decode(""), accountId);
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(paramsJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build();
            // The request is built first and sent in a second step, as in the encrypted calls
            // below.
            request.request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same shape as getCoinConfig: one coin code in a plain JSON body sent through the inherited
     * builder.
     */
    public void getUserCoinDetailInfo(String coinCode,  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String funUrl = StringDecoder.decode("");
        String url = getUrl(funUrl);
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(StringDecoder.decode(""), coinCode);
            requestBuilder()
                    .Url(url)
                    .Json(paramsJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 发金币
    public void generateCoin(String coinCode, int totalAmount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The amount and the coin code go in a plain JSON body; no nonce or encryption is added
        // here.
        String funUrl = StringDecoder.decode("");
        String url = getUrl(funUrl);
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(StringDecoder.decode(""), totalAmount);
            paramsJson.put(StringDecoder.decode(""), coinCode);
            requestBuilder()
                    .Url(url)
                    .Json(paramsJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The JSON is encrypted as a whole, so the server receives only the ciphertext wrapped in an
     * outer JSON object.
     */
    public void subtractCoin(String opKey, int amount, Double currencyExchangeRate, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String funUrl = StringDecoder.decode("");
        String url = getUrl(funUrl);
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(StringDecoder.decode(""), amount);
            // The rate field is left out when no rate is given; otherwise it is sent as a string
            // with exactly three decimals, so 2.0 becomes "2.000".
            if (currencyExchangeRate != null) {
                paramsJson.put(StringDecoder.decode(""), roundHalfUpCoin(currencyExchangeRate).toString());
            }
            paramsJson.put(StringDecoder.decode(""), opKey);
            // The nonce is added last, so two calls with the same amount and key still produce
            // different plain texts before encryption.
            paramsJson.put(StringDecoder.decode(""), nextNonce());
            // Encryption runs on the final JSON text, so every field must be in place before this
            // step.
            String params = AESUtils.encrypt(paramsJson.toString());
            JSONObject dataJson = new JSONObject();
            dataJson.put(StringDecoder.decode(""), params);
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(dataJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build();
            // Errors thrown while encrypting or building land in the catch below, and no listener
            // is called.
            request.request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same body and encryption steps as subtractCoin, sent to the endpoint for adding coins.
     */
    public void addCoin(String opKey, int amount, Double currencyExchangeRate, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String funUrl = StringDecoder.decode("");
        String url = getUrl(funUrl);
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(StringDecoder.decode(""), amount);
            if (currencyExchangeRate != null) {
                paramsJson.put(StringDecoder.decode(""), roundHalfUpCoin(currencyExchangeRate).toString());
            }
            paramsJson.put(StringDecoder.decode(""), opKey);
            paramsJson.put(StringDecoder.decode(""), nextNonce());
            StringDecoder.decode("");
            String signParams = StringDecoder.decode("") + paramsJson.toString();
            String params = AESUtils.encrypt(paramsJson.toString());
            JSONObject dataJson = new JSONObject();
            dataJson.put(StringDecoder.decode(""), params);
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(dataJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build();
            request.request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * new BigDecimal(double) takes the exact binary value, so 0.0625 rounds half up to 0.063,
     * while decimals with no exact binary form may round from a value slightly above or below
     * their written digits.
     */
    public BigDecimal roundHalfUpCoin(double d){
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(3, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Extends addCoin with order details; all of them go inside the encrypted JSON alongside the
     * amount, rate, key and nonce.
     */
    public void addCoin(String opKey, int amount, Double currencyExchangeRate, String orderNo, Double orderAmount, String payChannel, String orderDesc, String targetPage, String taskId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String funUrl = StringDecoder.decode("");
        String url = getUrl(funUrl);
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put(StringDecoder.decode(""), amount);
            if (currencyExchangeRate != null) {
                paramsJson.put(StringDecoder.decode(""), roundHalfUpCoin(currencyExchangeRate).toString());
            }
            paramsJson.put(StringDecoder.decode(""),orderNo);
            // The order amount is added only when it is given; it is unboxed to a primitive
            // double.
            if (orderAmount != null){
                paramsJson.put(StringDecoder.decode(""),orderAmount.doubleValue());
            }
            // With Android's org.json, putting a null value removes the key, so any of these
            // string fields that are null are left out of the body.
            paramsJson.put(StringDecoder.decode(""),targetPage);
            paramsJson.put(StringDecoder.decode(""),payChannel);
            paramsJson.put(StringDecoder.decode(""),taskId);
            paramsJson.put(StringDecoder.decode(""),orderDesc);
            paramsJson.put(StringDecoder.decode(""), opKey);
            // The nonce is placed after all order fields, just before the JSON is encrypted.
            paramsJson.put(StringDecoder.decode(""), nextNonce());
            StringDecoder.decode("");
            String signParams = StringDecoder.decode("") + paramsJson.toString();
            String params = AESUtils.encrypt(paramsJson.toString());
            JSONObject dataJson = new JSONObject();
            dataJson.put(StringDecoder.decode(""), params);
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(dataJson)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build();
            request.request();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
