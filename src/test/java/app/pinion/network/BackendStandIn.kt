package app.pinion.network

/**
 * The backend's stand-in (stubs/backend, class backend.Backend), started once per JVM and shared by
 * every test. Robolectric loads test code in a class loader of its own per sandbox, so the stand-in is
 * loaded through the system class loader: one server on port 443, whichever sandbox asks. Its answers
 * come back as JDK types only.
 */
object BackendStandIn {
    private val backend: Class<*> by lazy {
        ClassLoader.getSystemClassLoader().loadClass("backend.Backend").also { it.getMethod("shared").invoke(null) }
    }

    fun start() {
        backend
    }

    /** The form fields (query and body) the stand-in received with the last request to [path]. */
    @Suppress("UNCHECKED_CAST")
    fun lastForm(path: String): Map<String, List<String>> =
        backend.getMethod("lastForm", String::class.java).invoke(null, path) as Map<String, List<String>>

    /** A back-office action on the stand-in's state (see Backend.admin). */
    fun admin(action: String, vararg args: String): String =
        backend.getMethod("admin", String::class.java, Array<String>::class.java).invoke(null, action, arrayOf(*args)) as String
}
