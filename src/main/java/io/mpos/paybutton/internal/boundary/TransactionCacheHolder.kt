/*
 * Holds the in-memory transaction cache, keyed by string, which Java callers read as a plain
 * field.
 */
package io.mpos.paybutton.internal.boundary

import io.mpos.cache.MemoryCache
import io.mpos.paybutton.obfuscated.Transaction2

class TransactionCacheHolder(@JvmField val transactionMemoryCache: MemoryCache<String, Transaction2>)
