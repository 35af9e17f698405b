/*
 * Holds one tax receipt, checked when its Builder builds it, and derives from its operation code
 * both its XML file name and whether it should be archived. Every field is required. An empty or
 * null string raises IllegalArgumentException, a null number raises NullPointerException, and an
 * operation code with no matching constant raises IllegalArgumentException.
 */
package com.synovio.prodfeintegration.monitorfolder;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class TaxReceipt {
    /**
     * The regular name is made of the index, the unit padded to 4 digits, the serial, the COO
     * padded to 6 digits and the date part, in that order. Padding only widens a number, so a unit
     * of 12345 prints as all five digits.
     */
    private static final String FILENAME_TEMPLATE = "%s_%04d_%s_%06d_%s.xml";
    /**
     * The inutilization name has no date part and puts the cashier, padded to 4 digits, before the
     * COO.
     */
    private static final String INUTILIZED_FILENAME_TEMPLATE = "%s_%04d_%s_%04d_%06d.xml";
    private final Operation operation;
    private final String index;
    private final int cashier;
    private final int unit;
    private final String serial;
    private final int coo;
    private final String datetime;
    private final String xml;

    private TaxReceipt(Builder builder) {
        // A null operation code fails here with NullPointerException when it is unboxed for
        // fromCode, before any other field is checked.
        this.operation = Operation.fromCode(builder.operation);
        this.index = validate(builder.index, "O índice é obrigatório.");
        this.cashier = Objects.requireNonNull(builder.cashier, "O caixa é obrigatório.");
        this.unit = Objects.requireNonNull(builder.unit, "A unidade é obrigatória.");
        this.serial = validate(builder.serial, "O serial é obrigatório.");
        this.coo = Objects.requireNonNull(builder.coo, "O COO é obrigatório.");
        this.datetime = validate(builder.datetime, "A data/hora é obrigatória.");
        this.xml = validate(builder.xml, "O XML é obrigatório.");
    }

    private String validate(String value, String message) {
        if (Objects.isNull(value) || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public String index() {
        return index;
    }

    public String xml() {
        return xml;
    }

    public String filename() {
        if (operation == Operation.INUTILIZATION) {
            // Example: index "A1", unit 7, serial "S9", cashier 3 and COO 42 give
            // "A1_0007_S9_0003_000042.xml".
            return INUTILIZED_FILENAME_TEMPLATE.formatted(index, unit, serial, cashier, coo);
        }
        // Only the text before the first "T" of the datetime is kept, and a datetime with no "T"
        // is used whole. Example: index "A1", unit 7, serial "S9" and COO 42 give
        // "A1_0007_S9_000042_" followed by that text and ".xml".
        return FILENAME_TEMPLATE.formatted(index, unit, serial, coo, datetime.split("T")[0]);
    }

    public boolean isArchivable() {
        return operation.isArchivable();
    }

    /**
     * Maps each numeric operation code to whether the receipt's XML gets saved. Codes 3, 5 and 8
     * are the only ones that are not archived.
     */
    private enum Operation {
        AUTHORIZATION(0, true),
        CANCELLATION(1, true),
        INUTILIZATION(2, true),
        ANALYSIS(3, false),
        AUTHORIZATION_CONTINGENCY(4, true),
        REJECTION(5, false),
        CANCELLATION_BY_SUBSTITUTION(6, true),
        CANCELLATION_CONTINGENCY(7, true),
        ERROR(8, false);

        /**
         * Built from values(), so each code maps to exactly one constant. If two constants shared
         * a code, toMap would throw while the class initializes.
         */
        private static final Map<Integer, Operation> CODE_TO_ENUM =
                Stream.of(values()).collect(Collectors.toMap(o -> o.code, o -> o));

        private final int code;
        private final boolean isArchivable;

        /**
         * A code with no entry, such as 9 or -1, raises IllegalArgumentException.
         */
        static Operation fromCode(int code) {
            return Optional.ofNullable(CODE_TO_ENUM.get(code))
                    .orElseThrow(() -> new IllegalArgumentException("Operação inválida!"));
        }

        Operation(int code, boolean isArchivable) {
            this.code = code;
            this.isArchivable = isArchivable;
        }

        boolean isArchivable() {
            return isArchivable;

        }
    }

    /**
     * The setters store values as given, nulls included. All checks run in build() through the
     * constructor, so the fields can be set in any order.
     */
    public static final class Builder {
        private Integer operation;
        private String index;
        private Integer cashier;
        private Integer unit;
        private String serial;
        private Integer coo;
        private String datetime;
        private String xml;

        public Builder operation(Integer operation) {
            this.operation = operation;
            return this;
        }

        public Builder index(String index) {
            this.index = index;
            return this;
        }

        public Builder cashier(Integer cashier) {
            this.cashier = cashier;
            return this;
        }

        public Builder unit(Integer unit) {
            this.unit = unit;
            return this;
        }

        public Builder serial(String serial) {
            this.serial = serial;
            return this;
        }

        public Builder coo(Integer coo) {
            this.coo = coo;
            return this;
        }

        public Builder datetime(String datetime) {
            this.datetime = datetime;
            return this;
        }
        public Builder xml(String xml) {
            this.xml = xml;
            return this;
        }

        public TaxReceipt build() {
            return new TaxReceipt(this);
        }
    }
}
