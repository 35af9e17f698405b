/*
 * Immutable holder of twelve NFCe text fields, unit through version, created through its nested
 * Builder. It omits status, protocol, protocolTime, accessKey, the optional texts and the file.
 * Nothing is validated, so any value not set stays null and empty strings are kept.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

public final class NFCeAuthorized {

    /**
     * The field names match those in NFCe, so values line up one to one between the two types; no
     * conversion happens here.
     */
    public final String unit;
    public final String serial;
    public final String cashier;
    public final String date;
    public final String serie;
    public final String nnf;
    public final String uf;
    public final String emissionDate;
    public final String model;
    public final String checksum;
    public final String coo;
    public final String version;

    /**
     * This is a plain copy with no checks. Unlike NFCe, building with missing values succeeds and
     * leaves nulls that readers of these fields must handle.
     */
    private NFCeAuthorized(Builder builder) {
        this.unit = builder.unit;
        this.serial = builder.serial;
        this.cashier = builder.cashier;
        this.date = builder.date;
        this.serie = builder.serie;
        this.nnf = builder.nnf;
        this.uf = builder.uf;
        this.emissionDate = builder.emissionDate;
        this.model = builder.model;
        this.checksum = builder.checksum;
        this.coo = builder.coo;
        this.version = builder.version;
    }

    /**
     * Setters store a value and return the builder for chaining. Calling one twice keeps the last
     * value, and build can be called repeatedly to make independent instances.
     */
    public static final class Builder {
        private String unit;
        private String serial;
        private String cashier;
        private String date;
        private String serie;
        private String nnf;
        private String uf;
        private String emissionDate;
        private String model;
        private String checksum;
        private String coo;
        private String version;

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder serial(String serial) {
            this.serial = serial;
            return this;
        }

        public Builder cashier(String cashier) {
            this.cashier = cashier;
            return this;
        }

        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public Builder serie(String serie) {
            this.serie = serie;
            return this;
        }

        public Builder nnf(String nnf) {
            this.nnf = nnf;
            return this;
        }

        public Builder uf(String uf) {
            this.uf = uf;
            return this;
        }

        public Builder emissionDate(String emissionDate) {
            this.emissionDate = emissionDate;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder checksum(String checksum) {
            this.checksum = checksum;
            return this;
        }

        public Builder coo(String coo) {
            this.coo = coo;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        /**
         * This never throws, even when no setter was called; in that case every field is null.
         */
        public NFCeAuthorized build() {
            return new NFCeAuthorized(this);
        }
    }

}
