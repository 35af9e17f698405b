/*
 * Immutable value for an NFCe tax receipt, built through its nested Builder. The private
 * constructor validates as it copies. Sixteen text fields must be non-null and non-empty. Reason,
 * justification and qrCode are optional and may stay null, and the file must be non-null. A failed
 * check throws before any instance exists, with a message naming the field. file() serves the
 * TaxReceipt contract.
 */
package com.synovio.prodfeintegration.folderdatabase.taxreceipts;

import java.io.File;
import java.util.Objects;

public final class NFCe implements TaxReceipt {

    /**
     * Readers use these public finals directly. Each holds the string given to the builder, with
     * no trimming or format checks.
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
    public final String status;
    public final String protocol;
    public final String protocolTime;
    public final String accessKey;
    /**
     * Reason, justification and qrCode are the only text fields without a check, so a built NFCe
     * can hold null or empty values in them.
     */
    public final String reason;
    public final String justification;
    public final String qrCode;
    public final File file;

    /**
     * Checks follow field order and stop at the first failure. For example, a builder missing both
     * uf and status throws the UF message and never reaches status.
     */
    private NFCe(Builder builder) {
        unit = validate(builder.unit, "A unidade é obrigatória.");
        serial = validate(builder.serial, "O serial é obrigatório.");
        cashier = validate(builder.cashier, "O caixa é obrigatório.");
        date = validate(builder.date, "A data é obrigatória.");
        serie = validate(builder.serie, "A série é obrigatória.");
        nnf = validate(builder.nnf, "O NNF é obrigatório.");
        uf = validate(builder.uf, "A UF é obrigatória.");
        emissionDate = validate(builder.emissionDate, "A data de emissão é obrigatória.");
        model = validate(builder.model, "O modelo é obrigatório.");
        checksum = validate(builder.checksum, "O cDV é obrigatório.");
        coo = validate(builder.coo, "O COO é obrigatório.");
        version = validate(builder.version, "A versão é obrigatória.");
        status = validate(builder.status, "O status é obrigatória.");
        protocol = validate(builder.protocol, "O protocolo é obrigatório.");
        protocolTime = validate(builder.protocolTime, "A data/hora do recebimento é obrigatória.");
        accessKey = validate(builder.accessKey, "A chave de acesso é obrigatória.");
        // The optional fields are copied straight across, keeping null or empty strings exactly as
        // set.
        reason = builder.reason;
        justification = builder.justification;
        qrCode = builder.qrCode;
        // The file is checked only after all sixteen required text fields pass. A missing file
        // throws NullPointerException, not IllegalArgumentException.
        file = Objects.requireNonNull(builder.file, "O arquivo é obrigatório.");
    }

    /**
     * The rule matches CFe: null or zero length fails, while whitespace-only text is accepted.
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
     * The builder collects values without checks. Setters may be called in any order or more than
     * once, with the last value kept, and the same builder can build again.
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
        private String status;
        private String protocol;
        private String protocolTime;
        private String accessKey;
        private String reason;
        private String justification;
        private String qrCode;
        private File file;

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

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        public Builder protocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder protocolTime(String protocolTime) {
            this.protocolTime = protocolTime;
            return this;
        }

        public Builder accessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder justification(String justification) {
            this.justification = justification;
            return this;
        }

        public Builder qrCode(String qrCode) {
            this.qrCode = qrCode;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }

        /**
         * Each call runs the full validation and returns a new NFCe, so a builder reused after a
         * failure can be fixed and built again.
         */
        public NFCe build() {
            return new NFCe(this);
        }
    }

}
