/*
 * Defines three compression constants as a plain enum with no behavior.
 */
package ads.interstitial;

/**
 * Compression types.
 */
public enum CompressionType {
    UNCOMPRESSED,
    COMPRESSED,
    DO_NOT_USE_CRUNCHY_UNCOMPRESSED;
}
