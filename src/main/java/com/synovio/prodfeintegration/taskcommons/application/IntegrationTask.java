/*
 * Runs one integration pass: read a packet from the source, hand it to the target, then report the
 * target's statuses back to the source. SneakyThrows rethrows checked exceptions unchecked.
 */
package com.synovio.prodfeintegration.taskcommons.application;

import lombok.SneakyThrows;

public final class IntegrationTask<T, S> implements Runnable {

    private final Source<T, S> source;
    private final Target<T, S> target;

    public IntegrationTask(IntegrationFactory<T, S> factory) {
        this.source = factory.source();
        this.target = factory.target();
    }

    @Override
    @SneakyThrows
    public void run() {
        T packet = source.pendentPacket();
        S statuses = target.receive(packet);
        source.update(statuses);
    }
}
