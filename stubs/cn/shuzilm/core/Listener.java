// Stand-in for the ShuMeng device-id SDK (cn.shuzilm.core), which no registry serves. Its ids come
// from its server or the phone maker's identifier service; here neither answers, so every query
// hears an empty id (the SDK's "not available" answer), on a worker thread as the SDK does.
package cn.shuzilm.core;

public interface Listener {
    void handler(String result);
}
