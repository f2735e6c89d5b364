// Stand-in for the Firebase Realtime Database (its server can't be had): an in-memory tree of
// children per path; listeners of a path hear, on the main looper, each time a child is set.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

open class Query internal constructor(val path: String, private val limit: Int) {
    /** The children under this path, oldest first, cut to the newest `limit` ones. */
    fun snapshot(): List<Any?> {
        val children = FirebaseDatabase.getInstance().children(path).values.toList()
        return children.takeLast(minOf(limit, children.size))
    }

    fun limitToLast(limit: Int) = Query(path, limit)

    fun addListener(listener: () -> Unit) {
        FirebaseDatabase.getInstance().listeners.getOrPut(path) { ArrayList() }.add(listener)
        Handler(Looper.getMainLooper()).post(listener)
    }

    fun removeListener(listener: () -> Unit) {
        FirebaseDatabase.getInstance().listeners[path]?.remove(listener)
    }
}

class DatabaseReference internal constructor(path: String) : Query(path, Int.MAX_VALUE) {
    val key: String get() = path.substringAfterLast('/')
    val parentPath: String get() = path.substringBeforeLast('/', "")

    fun push(): DatabaseReference = DatabaseReference("$path/${FirebaseDatabase.getInstance().nextKey()}")

    fun setValue(value: Any?) {
        val database = FirebaseDatabase.getInstance()
        database.children(parentPath)[key] = value
        // Only listeners on the parent path hear; real listeners on ancestor paths also fire.
        database.listeners[parentPath]?.toList()?.forEach { Handler(Looper.getMainLooper()).post(it) }
    }
}

class FirebaseDatabase private constructor() {
    private val tree = HashMap<String, LinkedHashMap<String, Any?>>()
    internal val listeners = HashMap<String, ArrayList<() -> Unit>>()
    private var lastKey = 0L

    fun getReference(path: String) = DatabaseReference(path.trim('/'))

    internal fun children(path: String) = tree.getOrPut(path) { LinkedHashMap() }

    /** Keys sort by creation time, as push keys do. */
    internal fun nextKey(): String {
        lastKey = maxOf(lastKey + 1, System.currentTimeMillis())
        // Not the real push-id format; only the ordering matches.
        return "-K%013d".format(lastKey)
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}
