package io.mpos.paybutton.internal.boundary

import io.mpos.cache.MemoryCache

class TransactionCacheHolder(@JvmField val transactionMemoryCache: MemoryCache)
