/*
 * Provides pending work and records the target's statuses.
 */
package com.synovio.prodfeintegration.taskcommons.application;

public interface Source<T, S> {

    T pendentPacket() throws Exception;

    void update(S statuses) throws Exception;
}
