/*
 * Storage for the edition. AppStateHandler reads it before deciding whether to prompt, then
 * overwrites it.
 */
package billing

/**
 * Where [AppStateHandler] keeps the edition: it reads the current one and sets the one the
 * purchases show.
 */
interface VersionListener {
    fun setState(type: VersionType)

    fun getState(): VersionType
}
