/*
 * Two editions. AppStateHandler sets FULL_VERSION only for a purchase that passes its signature
 * check.
 */
package billing

/**
 * The app's edition as billing sees it: bought (FULL_VERSION) or not (AD_VERSION).
 */
enum class VersionType {
    FULL_VERSION,
    AD_VERSION
}
