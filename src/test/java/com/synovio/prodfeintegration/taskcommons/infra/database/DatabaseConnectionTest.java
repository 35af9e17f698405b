/*
 * Tests a DatabaseConnection built by DatabaseConnectionFactory over a StandInDatabase: one checks
 * that queryOne rejects an empty result, the other that DatabaseCNPJsDAO keeps only units below
 * 9000.
 */
package com.synovio.prodfeintegration.taskcommons.infra.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synovio.prodfeintegration.StandInDatabase;
import com.synovio.prodfeintegration.monitorfolder.daos.DatabaseCNPJsDAO;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.Test;

class DatabaseConnectionTest {

    @Test
    void queryOneFailsWhenNoRowIsFound() throws Exception {
        DatabaseConnection connection = new DatabaseConnectionFactory(
            StandInDatabase.create("connection", "prodfe", "prodfe")).connection();

        // No rows are inserted first, so the SELECT returns nothing and queryOne must throw rather
        // than return null.
        SQLException error = assertThrows(SQLException.class,
            () -> connection.queryOne("SELECT tund_cnpj FROM tund_unidade", rs -> rs.getString(1)));
        // Only the message prefix is checked, so the rest of the text may change.
        assertTrue(error.getMessage().startsWith("Nenhum registro encontrado"));
    }

    @Test
    void theStoresCNPJsAreThoseOfTheUnitsUnder9000() throws Exception {
        DatabaseConnection connection = new DatabaseConnectionFactory(
            StandInDatabase.create("cnpjs", "prodfe", "prodfe")).connection();
        // Codes 1, 8999 and 9000 bracket the limit: 8999 must be kept and 9000 dropped.
        connection.update("INSERT INTO tund_unidade VALUES (1, '11111111000111')");
        connection.update("INSERT INTO tund_unidade VALUES (8999, '22222222000122')");
        connection.update("INSERT INTO tund_unidade VALUES (9000, '33333333000133')");

        // List.equals is order-sensitive, so the DAO must return the CNPJs in this order.
        assertEquals(List.of("11111111000111", "22222222000122"), new DatabaseCNPJsDAO(connection).cnpjs());
    }
}
