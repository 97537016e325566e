package unnamed

/** Stand-in for the Kotlin runtime's Ref.ObjectRef: a box for a local that a lambda shares. */
class Ref0 {
    @JvmField
    var element: Any? = null
}
