/*
 * Callbacks that ServiceStatusManager registers with its native side: a pause-capability query,
 * and pause, continue and stop requests.
 */
package com.minerex.j2e;

public interface ServiceStatusHandler {

    boolean canPause();
    boolean onPause();
    boolean onContinue();
    boolean onStop();

}
