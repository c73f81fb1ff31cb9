package com.xyz.sdk.e;

/**
 * The caller's wishes for a bound media view, handed to bindMediaView. The networks here ask
 * nothing of it.
 */
public interface IMaterialFeatures {
}
