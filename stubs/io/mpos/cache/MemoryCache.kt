// Stand-in for the payment SDK's in-memory cache: a named key-value store that coroutines read
// and write under a lock.
package io.mpos.cache

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MemoryCache<K : Any, V : Any>(val name: String) {
    @PublishedApi
    internal val mutex = Mutex()

    @PublishedApi
    internal val entries = HashMap<K, V>()

    /** Stores [value] under [key], replacing what was there. */
    suspend fun putSafe(key: K, value: V) {
        mutex.withLock { entries[key] = value }
    }

    /** The value under [key] if there is one and it is a [T], else null. */
    suspend inline fun <reified T> getSafe(key: K): T? = mutex.withLock { entries[key] } as? T

    override fun toString(): String = "MemoryCache($name)"
}

/** A new, empty cache called [name]. */
fun <K : Any, V : Any> memoryCache(name: String): MemoryCache<K, V> = MemoryCache(name)
