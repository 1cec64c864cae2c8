package app.token

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A `var` that is set after construction (e.g. in onCreate); reading it before it is set throws.
 */
class LateInitDelegate<T> : ReadWriteProperty<Any?, T> {
    private var value: T? = null
    private var set = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        check(set) { "${property.name} is read before it is set" }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        set = true
    }
}
