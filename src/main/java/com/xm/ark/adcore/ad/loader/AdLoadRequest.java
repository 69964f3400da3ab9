/*
 * Holds the parameters for one ad load: sequence number, worker, ad type, slot id, worker params,
 * Android context, request and trace ids, and an optional listener. Callers fill it through
 * setters, and loader nodes read it through getters; for example, CacheFallbackLoader reads
 * getTraceId while building its own trace id. equals and hashCode both cover all nine fields, so
 * two requests with the same values are equal and hash alike. canEqual lets a subclass refuse
 * equality in both directions.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.obraren.step_obraren.StringDecoder;

/**
 * 类描述：加载请求基础参数
 */
public class AdLoadRequest {
    /**
     * Order counter for the request; it takes part in equals, hashCode and toString like every
     * other field.
     */
    private int sequence;
    private AdWorker worker;
    private int adType;
    private String slotId;
    private AdWorkerParams params;
    private Context context;
    private String requestId;
    private String traceId;
    /**
     * May stay null; in equals a null listener matches only another null listener, and in hashCode
     * it contributes 43.
     */
    @Nullable
    private IAdListener2 listener;

    /**
     * Checks identity, then type, then canEqual, then the two int fields, then each reference
     * field null-safely. It returns false at the first field that differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AdLoadRequest)) {
            return false;
        }
        AdLoadRequest other = (AdLoadRequest) o;
        // Calling canEqual on the other object means that a subclass which rejects plain
        // AdLoadRequest instances makes both a.equals(b) and b.equals(a) false.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getAdType() != other.getAdType()) {
            return false;
        }
        if (getSequence() != other.getSequence()) {
            return false;
        }
        AdWorker thisWorker = getWorker();
        AdWorker otherWorker = other.getWorker();
        // Null-safe comparison used for every object field: two nulls are equal, and null against
        // non-null is unequal.
        if (thisWorker == null ? otherWorker != null : !thisWorker.equals(otherWorker)) {
            return false;
        }
        String thisSlotId = getSlotId();
        String otherSlotId = other.getSlotId();
        if (thisSlotId == null ? otherSlotId != null : !thisSlotId.equals(otherSlotId)) {
            return false;
        }
        IAdListener2 thisListener = getListener();
        IAdListener2 otherListener = other.getListener();
        if (thisListener == null ? otherListener != null : !thisListener.equals(otherListener)) {
            return false;
        }
        Context thisContext = getContext();
        Context otherContext = other.getContext();
        if (thisContext == null ? otherContext != null : !thisContext.equals(otherContext)) {
            return false;
        }
        AdWorkerParams thisParams = getParams();
        AdWorkerParams otherParams = other.getParams();
        if (thisParams == null ? otherParams != null : !thisParams.equals(otherParams)) {
            return false;
        }
        String thisTraceId = getTraceId();
        String otherTraceId = other.getTraceId();
        if (thisTraceId == null ? otherTraceId != null : !thisTraceId.equals(otherTraceId)) {
            return false;
        }
        String thisRequestId = getRequestId();
        String otherRequestId = other.getRequestId();
        if (thisRequestId == null ? otherRequestId != null : !thisRequestId.equals(otherRequestId)) {
            return false;
        }
        return true;
    }

    /**
     * Starts at 1 and, for each field in the same order as equals, multiplies by 59 and adds that
     * field's hash, using 43 for null. For example, adType 2 and sequence 3 give 1*59+2=61, then
     * 61*59+3=3602, before the object fields are mixed in. All fields are mutable, so none should
     * change while the object is a key in a hash-based collection.
     */
    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        result = result * prime + getAdType();
        result = result * prime + getSequence();
        AdWorker thisWorker = getWorker();
        result = result * prime + (thisWorker == null ? 43 : thisWorker.hashCode());
        String thisSlotId = getSlotId();
        result = result * prime + (thisSlotId == null ? 43 : thisSlotId.hashCode());
        IAdListener2 thisListener = getListener();
        result = result * prime + (thisListener == null ? 43 : thisListener.hashCode());
        Context thisContext = getContext();
        result = result * prime + (thisContext == null ? 43 : thisContext.hashCode());
        AdWorkerParams thisParams = getParams();
        result = result * prime + (thisParams == null ? 43 : thisParams.hashCode());
        String thisTraceId = getTraceId();
        result = result * prime + (thisTraceId == null ? 43 : thisTraceId.hashCode());
        String thisRequestId = getRequestId();
        result = result * prime + (thisRequestId == null ? 43 : thisRequestId.hashCode());
        return result;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    @Nullable
    public IAdListener2 getListener() {
        return listener;
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Subclasses override this to decide whether an object may be equal to them; here any
     * AdLoadRequest qualifies.
     */
    protected boolean canEqual(Object o) {
        return o instanceof AdLoadRequest;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setListener(@Nullable IAdListener2 listener) {
        this.listener = listener;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public AdWorker getWorker() {
        return worker;
    }

    public String getRequestId() {
        return requestId;
    }

    public Context getContext() {
        return context;
    }

    public void setParams(AdWorkerParams params) {
        this.params = params;
    }

    /**
     * Joins the field values in the order worker, adType, slotId, listener, context, params,
     * traceId, sequence, requestId, with StringDecoder.decode fragments placed around them.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + getWorker()
                + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + getSlotId()
                + StringDecoder.decode("") + getListener() + StringDecoder.decode("") + getContext()
                + StringDecoder.decode("") + getParams() + StringDecoder.decode("") + getTraceId()
                + StringDecoder.decode("") + getSequence() + StringDecoder.decode("")
                + getRequestId() + StringDecoder.decode("");
    }
}
