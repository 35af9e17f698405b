/*
 * Immutable holder of the unit, serial, COO and date of a CFe, created through its nested Builder.
 * Unlike CFe, it validates nothing, so any field left unset stays null and empty strings are kept.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

public final class CFeAuthorized {

    public final String unit;
    public final String serial;
    public final String coo;
    public final String date;

    /**
     * Builder values are copied as-is, so reusing the builder afterwards does not alter this
     * instance.
     */
    private CFeAuthorized(Builder builder) {
        this.unit = builder.unit;
        this.serial = builder.serial;
        this.coo = builder.coo;
        this.date = builder.date;
    }

    /**
     * Setters chain and may repeat, with the last value kept; build never throws.
     */
    public static final class Builder {
        private String unit;
        private String serial;
        private String coo;
        private String date;

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder serial(String serial) {
            this.serial = serial;
            return this;
        }

        public Builder coo(String coo) {
            this.coo = coo;
            return this;
        }

        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public CFeAuthorized build() {
            return new CFeAuthorized(this);
        }
    }

}
