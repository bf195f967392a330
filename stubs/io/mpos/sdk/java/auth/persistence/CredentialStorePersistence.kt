// Stand-in for the payment SDK's persistence of the sign-in credentials: the store keeps them in
// the app's private SharedPreferences file for the SDK (no encryption in this stand-in).
package io.mpos.sdk.java.auth.persistence

import android.content.Context
import com.visa.auth.CredentialStore

private const val CREDENTIALS_FILE = "io.mpos.sdk.credentials"

fun CredentialStore.Companion.createEncrypted(context: Context): CredentialStore =
    CredentialStore(context.getSharedPreferences(CREDENTIALS_FILE, Context.MODE_PRIVATE))
