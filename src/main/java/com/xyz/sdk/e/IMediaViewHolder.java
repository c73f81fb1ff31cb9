package com.xyz.sdk.e;

/**
 * The caller's holder of the views around a media view, handed to bindMediaView. The networks here
 * ask nothing of it.
 */
public interface IMediaViewHolder {
}
