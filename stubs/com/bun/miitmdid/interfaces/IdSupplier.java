// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid, "msa_mdid"), which no registry serves.
// It reads the OAID from the phone maker's identifier service; a device without one (as under
// Robolectric) takes the SDK's "device not supported" path.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
