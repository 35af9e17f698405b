/*
 * Supplies the matching source and target of one integration.
 */
package com.synovio.prodfeintegration.taskcommons.application;

public interface IntegrationFactory<T, S> {

    Source<T, S> source();

    Target<T, S> target();
}
