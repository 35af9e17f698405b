/*
 * Declares the JAX-WS client contract for a remote SOAP service in RPC style. Each operation sends
 * one string part named data and returns one string part named return.
 */
package com.synovio.prodfeintegration.monitorfolder.soap;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebResult;
import jakarta.jws.WebService;
import jakarta.jws.soap.SOAPBinding;
import jakarta.xml.ws.Action;

@WebService(
        name = "TaxReceiptSoapServerService",
        targetNamespace = "http://taxreceipt.general.proxy.vendor.example/"
)
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface TaxReceiptClient {

    @WebMethod(operationName = "get_pendents")
    @Action(
            input = "http://taxreceipt.general.proxy.vendor.example/TaxReceiptSoapServer/get_pendentsRequest",
            output = "http://taxreceipt.general.proxy.vendor.example/TaxReceiptSoapServer/get_pendentsResponse"
    )
    @WebResult(partName = "return")
    String getPendents(@WebParam(name = "data", partName = "data") String data);

    /**
     * Same shape as getPendents, but calls update_pendents with its own action URIs.
     */
    @WebMethod(operationName = "update_pendents")
    @Action(
            input = "http://taxreceipt.general.proxy.vendor.example/TaxReceiptSoapServer/update_pendentsRequest",
            output = "http://taxreceipt.general.proxy.vendor.example/TaxReceiptSoapServer/update_pendentsResponse"
    )
    @WebResult(partName = "return")
    String updatePendents(@WebParam(name = "data", partName = "data") String data);

}
