/*
 * Builds the two ends of the monitor-folder integration from shared configuration and a database
 * connection factory. source() looks up CNPJs through a CacheCNPJsDAO over a DatabaseCNPJsDAO,
 * fetches receipts through a SOAP gateway that parses JSON with per-element mapping, and wraps the
 * resulting MonitorSource with logging. target() writes receipts into the configured XML folder
 * through a logging file saver and a logging FolderTarget. Both methods build a fresh object graph
 * on every call.
 */
package com.synovio.prodfeintegration.monitorfolder.factories;

import com.synovio.prodfeintegration.monitorfolder.FolderTarget;
import com.synovio.prodfeintegration.monitorfolder.MonitorSource;
import com.synovio.prodfeintegration.monitorfolder.TaxReceipt;
import com.synovio.prodfeintegration.monitorfolder.daos.CacheCNPJsDAO;
import com.synovio.prodfeintegration.monitorfolder.daos.DatabaseCNPJsDAO;
import com.synovio.prodfeintegration.monitorfolder.file.FolderFileSaver;
import com.synovio.prodfeintegration.monitorfolder.json.CollectionJsonMapper;
import com.synovio.prodfeintegration.monitorfolder.json.TaxReceiptJsonMapper;
import com.synovio.prodfeintegration.monitorfolder.observables.ObservableFileSaver;
import com.synovio.prodfeintegration.monitorfolder.observables.ObservableFolderTarget;
import com.synovio.prodfeintegration.monitorfolder.observables.ObservableJsonMapper;
import com.synovio.prodfeintegration.monitorfolder.observables.ObservableMonitorSource;
import com.synovio.prodfeintegration.monitorfolder.soap.SoapMonitorGateway;
import com.synovio.prodfeintegration.taskcommons.application.IntegrationFactory;
import com.synovio.prodfeintegration.taskcommons.application.Source;
import com.synovio.prodfeintegration.taskcommons.application.Target;
import com.synovio.prodfeintegration.taskcommons.infra.GeneralConfig;
import com.synovio.prodfeintegration.taskcommons.infra.factories.DatabaseConnectionFactory;

import java.util.List;

public final class MonitorFolderIntegrationFactory implements IntegrationFactory<List<TaxReceipt>, List<String>> {

    private final GeneralConfig config;

    private final DatabaseConnectionFactory connectionFactory;

    public MonitorFolderIntegrationFactory(GeneralConfig config, DatabaseConnectionFactory connectionFactory) {
        this.config = config;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public Source<List<TaxReceipt>, List<String>> source() {
        // Each call takes a new connection from the factory and builds a new CacheCNPJsDAO, so
        // nothing held by it is shared across calls to source().
        CacheCNPJsDAO cnpjsDAO = new CacheCNPJsDAO(new DatabaseCNPJsDAO(connectionFactory.connection()));
        TaxReceiptClientFactory soapFactory = new TaxReceiptClientFactory(config);
        // The logging mapper reports and rethrows a failure for one receipt, and the collection
        // mapper then drops that receipt, so one bad element is logged without failing the batch.
        CollectionJsonMapper<TaxReceipt> jsonMapper = new CollectionJsonMapper<>(new ObservableJsonMapper(new TaxReceiptJsonMapper()));
        SoapMonitorGateway monitorGateway = new SoapMonitorGateway(soapFactory, jsonMapper);
        return new ObservableMonitorSource(new MonitorSource(cnpjsDAO, monitorGateway));
    }

    @Override
    public Target<List<TaxReceipt>, List<String>> target() {
        // Constructing FolderFileSaver creates the XML folder, so calling target() touches the
        // file system before anything is saved.
        ObservableFileSaver fileSaver = new ObservableFileSaver(new FolderFileSaver(config.xmlsDirectory()));
        return new ObservableFolderTarget(new FolderTarget(fileSaver));
    }
}
