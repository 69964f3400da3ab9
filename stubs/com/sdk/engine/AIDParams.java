// Stand-in for the risk-control engine SDK (com.sdk.engine), which no registry serves. Its device id
// ("aid") comes from its own engine and server; here none is made: init answers that the engine
// did not start (-1, where 0 is started) and getUUID answers with no id (result -1).
package com.sdk.engine;

public class AIDParams {
    private IDParams idParams;

    public void setIDParams(IDParams params) {
        idParams = params;
    }

}
