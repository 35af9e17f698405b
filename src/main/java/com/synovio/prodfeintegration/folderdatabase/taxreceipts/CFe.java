/*
 * Immutable value for a CFe tax receipt, assembled through its nested Builder. build() passes the
 * builder to the private constructor, which checks each field as it copies it. Each text field
 * must be non-null and non-empty, and the file must be non-null. Otherwise construction fails with
 * a message naming the missing field. Fields are public finals, and file() exposes the source file
 * through the TaxReceipt contract.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

import java.io.File;
import java.util.Objects;

public final class CFe implements TaxReceipt {

    /**
     * Each field is set once in the constructor and keeps the exact string given to the builder,
     * with no trimming or format checks.
     */
    public final String unit;
    public final String serial;
    public final String coo;
    public final String date;
    public final String emissionTime;
    public final String accessKey;
    public final String nnf;
    public final String serie;
    public final String operation;
    public final File file;

    /**
     * Checks run in declaration order and stop at the first failure. For example, with both unit
     * and coo unset, the exception carries the unit message and coo is never examined.
     */
    private CFe(Builder builder) {
        this.unit = validate(builder.unit, "A unidade é obrigatória.");
        this.serial = validate(builder.serial, "O serial é obrigatório.");
        this.coo = validate(builder.coo, "O COO é obrigatório.");
        this.date = validate(builder.date, "A data é obrigatória.");
        this.emissionTime = validate(builder.emissionTime, "A hora da emissão é obrigatória.");
        this.accessKey = validate(builder.accessKey, "A chave de acesso é obrigatória.");
        this.nnf = validate(builder.nnf, "O nNF é obrigatório.");
        this.serie = validate(builder.serie, "A série é obrigatória.");
        this.operation = validate(builder.operation, "O tipo de operação é obrigatório.");
        // The file is checked last and fails with NullPointerException rather than
        // IllegalArgumentException, so callers catching only the latter will miss it.
        this.file = Objects.requireNonNull(builder.file, "O arquivo é obrigatório.");
    }

    /**
     * Only null and zero length are rejected, so a string of spaces passes.
     */
    private String validate(String value, String message) {
        if (Objects.isNull(value) || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }

        return value;
    }

    @Override
    public File file() {
        return file;
    }

    /**
     * Setters just store a value and return the builder. They can be called in any order or more
     * than once, and the last value wins. Nothing is checked until build.
     */
    public static final class Builder {
        private String unit;
        private String serial;
        private String coo;
        private String date;
        private String emissionTime;
        private String accessKey;
        private String nnf;
        private String serie;
        private String operation;
        private File file;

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

        public Builder emissionTime(String emissionTime) {
            this.emissionTime = emissionTime;
            return this;
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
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

        public Builder operation(String operation) {
            this.operation = operation;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        /**
         * Each call makes a new CFe from the current values, so later setter calls leave built
         * instances unchanged.
         */
        public CFe build() {
            return new CFe(this);
        }
    }

}
