/*
 * Chooses how a connection manager is built: directly from the config, or through
 * StoredCredentialWindowsResolver when storedCredential is set.
 */
package com.synovio.oraconnection21;

public final class OraConnectionManagerFactory {

    public OraConnectionManager create(OraConnectionManagerConfig config) {

        if (!config.storedCredential()) {
            return new OraConnectionManager(config);
        }

        return new StoredCredentialWindowsResolver()
                .connect(config);

    }

}
