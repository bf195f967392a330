// Stand-in for the Visa auth SDK's credential store: keeps the credentials that sign-in stores,
// in the SharedPreferences it is given (io.mpos.sdk's createEncrypted makes that one) or else in
// memory for the life of the process.
package com.visa.auth

import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

class CredentialStore(private val preferences: SharedPreferences? = null) {
    private val memory = ConcurrentHashMap<String, String>()

    fun read(key: String): String? = if (preferences != null) preferences.getString(key, null) else memory[key]

    fun write(key: String, value: String) {
        if (preferences != null) preferences.edit().putString(key, value).apply() else memory[key] = value
    }

    fun delete(key: String) {
        if (preferences != null) preferences.edit().remove(key).apply() else memory.remove(key)
    }

    companion object
}
