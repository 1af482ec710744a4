/*
 * Shared helpers for the injection tests: a reflective field reader, an assertion built on it, a
 * typed accessor for the application, and access to the graph's app-scoped objects through its
 * provider fields.
 */
package app.res

import de.obtato.timebox.TimeboxApplication
import org.junit.Assert.assertNotNull
import org.robolectric.RuntimeEnvironment

/**
 * Reads fields by reflection, so a test can tell an injected lateinit field from an unset one
 * without triggering the property getter.
 */
internal fun fieldValue(instance: Any, name: String): Any? {
    // Walks up the superclass chain, because getDeclaredField sees only fields declared on that
    // exact class, and injected fields may live in a base class.
    var type: Class<*>? = instance.javaClass
    while (type != null) {
        try {
            val field = type.getDeclaredField(name)
            field.isAccessible = true
            return field.get(instance)
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    // Reached only when no class in the chain declares the name, so a misspelled field fails
    // loudly instead of reading as null.
    throw AssertionError("${instance.javaClass.name} has no field $name")
}

/** Fails unless every named field of [instance] holds a value. */
internal fun assertInjected(instance: Any, vararg names: String) {
    for (name in names) {
        assertNotNull("${instance.javaClass.simpleName}.$name was not injected", fieldValue(instance, name))
    }
}

internal val app: TimeboxApplication
    get() = RuntimeEnvironment.getApplication() as TimeboxApplication

/** An app-scoped binding of the graph, read through its provider field (no new object is made). */
internal fun graphSingleton(providerField: String): Any? {
    // Throws ClassCastException if the named component field is not a javax.inject.Provider.
    val provider = fieldValue(app.generatedComponent(), providerField) as javax.inject.Provider<*>
    return provider.get()
}
