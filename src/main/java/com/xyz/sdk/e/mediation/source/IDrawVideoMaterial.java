package com.xyz.sdk.e.mediation.source;

/**
 * A full-height video ad of a draw feed; it binds like a feed ad.
 */
public interface IDrawVideoMaterial extends IEmbeddedMaterial {
}
