// Stand-in for the device risk-check SDK (risk.device.check.core), which no registry serves. Its
// reports go to the risk server; here they are kept on the device (last report in memory) and sent
// nowhere. State flags are kept in SharedPreferences.
package risk.device.check.core;

/** The product (prdid) this app reports as. */
public class PrdRegistry {
    public static final PrdRegistry instance = new PrdRegistry();

    private String prdId;
    private boolean supportGroupPackages;

    public synchronized void register(String prdId, boolean supportGroupPackages) {
        this.prdId = prdId;
        this.supportGroupPackages = supportGroupPackages;
    }

    public synchronized String getPrdId() {
        return prdId;
    }
}
