package common

/** A marker object that is only compared by identity; its name shows what it marks. */
class NamedMarker(@JvmField val name: String, @JvmField val id: Int) {
    override fun toString() = "<$name>"
}
