/*
 * Checks the filename layout of TaxReceipt and which operation codes are archivable.
 */
package com.synovio.prodfeintegration.monitorfolder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class TaxReceiptTest {

    private static TaxReceipt receipt(int operation) {
        return new TaxReceipt.Builder().operation(operation).index("42").cashier(3).unit(7).serial("SAT01").coo(123)
            .datetime("2026-12-10T10:15:30").xml("<CFe/>").build();
    }

    @Test
    void filenamesCarryUnitSerialAndCooWithTheDateOrTheCashierForInutilizations() {
        // The name is the index, the unit padded to four digits, the serial, the coo padded to six
        // and the date part of the datetime. For operation 2 the padded cashier goes before the
        // coo and no date is written.
        assertEquals("42_0007_SAT01_000123_2026-12-10.xml", receipt(0).filename());
        assertEquals("42_0007_SAT01_0003_000123.xml", receipt(2).filename());
    }

    @Test
    void analysesRejectionsAndErrorsAreNotArchivable() {
        List<Integer> archivable = IntStream.rangeClosed(0, 8).filter(code -> receipt(code).isArchivable()).boxed().toList();

        // Of codes 0 to 8, only 3, 5 and 8 are not archivable, and building with 9 throws
        // IllegalArgumentException.
        assertEquals(List.of(0, 1, 2, 4, 6, 7), archivable);
        assertThrows(IllegalArgumentException.class, () -> receipt(9));
    }
}
