/*
 * A single callback through which the end of the full version without a purchase reaches the
 * screen.
 */
package billing

/**
 * The screen that [AppStateHandler] asks to offer the upgrade once the full version has ended
 * without a purchase.
 */
interface BillingListener {
    fun onUpgradeRequested()
}
