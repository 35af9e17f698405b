/*
 * Holds immutable Oracle connection settings assembled through the nested Builder: callers chain
 * setters and call build, and the package reads the values back through package-private accessors,
 * which also derive the driver class and JDBC URL. The storedCredential flag decides in
 * OraConnectionManagerFactory whether the plain username and password are used.
 */
package com.synovio.oraconnection21;

public final class OraConnectionManagerConfig {

    private final String host;
    private final String port;
    private final String instance;
    private final String username;
    private final String password;
    private final int poolSize;
    private final boolean storedCredential;

    private OraConnectionManagerConfig(Builder builder) {
        this.host = builder.host;
        this.port = builder.port;
        this.instance = builder.instance;
        this.username = builder.username;
        this.password = builder.password;
        this.poolSize = builder.poolSize;
        this.storedCredential = builder.storedCredential;
    }

    String driverClassName() {
        return "oracle.jdbc.driver.OracleDriver";
    }

    String jdbcUrl() {
        return String.format("jdbc:oracle:thin:@%s:%s:%s", host, port, instance);
    }

    String username() {
        return username;
    }

    String password() {
        return password;
    }

    int poolSize() {
        return poolSize;
    }

    boolean storedCredential() {
        return storedCredential;
    }

    /**
     * Setters store values without checks and return the builder, so calls chain in any order and
     * a later call replaces an earlier one.
     */
    public static class Builder {

        private String host;
        private String port;
        private String instance;
        private String username;
        private String password;
        private int poolSize;
        private boolean storedCredential;

        /**
         * Defaults are localhost, port 1521, an empty instance and empty credentials, a pool of
         * one connection, and no stored credential.
         */
        public Builder() {
            host = "localhost";
            port = "1521";
            instance = "";
            username = "";
            password = "";
            poolSize = 1;
            storedCredential = false;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPort(String port) {
            this.port = port;
            return this;
        }

        public Builder setInstance(String instance) {
            this.instance = instance;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setPoolSize(int poolSize) {
            this.poolSize = poolSize;
            return this;
        }

        public Builder setStoredCredential(boolean storedCredential) {
            this.storedCredential = storedCredential;
            return this;
        }

        /**
         * Copies the builder's current values, so changing the builder afterwards leaves the built
         * config unchanged and one builder can produce several configs.
         */
        public OraConnectionManagerConfig build() {
            return new OraConnectionManagerConfig(this);
        }

    } // end class Builder

}
