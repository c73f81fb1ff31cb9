package com.xyz.sdk.e.mediation.source;

/**
 * Start and deadline of one splash request, in epoch milliseconds.
 */
public class Timing {
    public long startMillis;
    public long deadlineMillis;
}
