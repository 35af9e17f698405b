/*
 * Consumes a packet and returns statuses for the source.
 */
package com.synovio.prodfeintegration.taskcommons.application;

public interface Target<T, S> {

    S receive(T packet);
}
