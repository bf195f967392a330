// Stand-in for the Visa auth SDK's entry point and its boundaries. The sign-in service is
// simulated here: a one-time setup code (8 printable ASCII characters) signs the device in,
// setting up reader credentials stores a credential in the CredentialStore under the device id,
// loadStoredCredential finds it again, and jwtToken signs a token for the active credential.
package com.visa.auth

import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/** Authenticated access to the backend, handed to the other SDK parts. */
interface AuthRetrofitBoundary {
    /** Identifier of the merchant of the active credential, null when signed out. */
    val merchantIdentifier: String?
    val merchantName: String?
}

interface OtpAuthBoundary {
    suspend fun login(username: String, deviceId: String): TokenResult<String>
    suspend fun setupReaderCredentials(
        productType: String,
        deviceSerial: String,
        deviceId: String,
        includeDeviceCertificates: Boolean,
    ): CredentialsResult
    suspend fun migrateCredentials(id: String, secret: String, username: String, deviceId: String): CredentialsResult
    fun loadStoredCredential(deviceId: String): Boolean

    /** Name of the merchant signed in; IllegalStateException when no credential is active. */
    fun getActiveMerchantName(): String
}

interface AuthJwtBoundary {
    suspend fun jwtToken(): TokenResult<String>
}

class SDKAuthProvider private constructor(service: SignInService) {
    val otpAuthBoundary: OtpAuthBoundary = service
    val authRetrofitBoundary: AuthRetrofitBoundary = service
    val authJwtBoundary: AuthJwtBoundary = service

    companion object {
        fun createAuth(
            sdkVersion: String,
            deviceId: String,
            osName: String,
            osVersion: String,
            model: String,
            manufacturer: String,
            credentialStore: CredentialStore,
        ) = SDKAuthProvider(
            SignInService("$manufacturer $model; $osName $osVersion; sdk $sdkVersion", deviceId, credentialStore)
        )
    }
}

private class Credential(
    val deviceId: String,
    val merchantIdentifier: String,
    val merchantName: String,
    val secret: String,
    val productType: String = "",
    val deviceSerial: String = "",
) {
    fun toJson(): String = JSONObject()
        .put("deviceId", deviceId).put("merchantIdentifier", merchantIdentifier).put("merchantName", merchantName)
        .put("secret", secret).put("productType", productType).put("deviceSerial", deviceSerial)
        .toString()

    companion object {
        fun fromJson(text: String): Credential? = runCatching {
            val json = JSONObject(text)
            Credential(
                json.getString("deviceId"), json.getString("merchantIdentifier"), json.getString("merchantName"),
                json.getString("secret"), json.optString("productType"), json.optString("deviceSerial"),
            )
        }.getOrNull()
    }
}

private class SignInService(
    private val client: String,
    private val installationId: String,
    private val store: CredentialStore,
) : OtpAuthBoundary, AuthRetrofitBoundary, AuthJwtBoundary {
    /** Signed-in sessions that have no reader credential yet, by device id. */
    private val sessions = ConcurrentHashMap<String, Credential>()

    @Volatile
    private var active: Credential? = null

    override val merchantIdentifier get() = active?.merchantIdentifier
    override val merchantName get() = active?.merchantName

    override suspend fun login(username: String, deviceId: String): TokenResult<String> {
        if (!SETUP_CODE.matches(username) || deviceId.isBlank()) return TokenResult.Failure(RequestError.AuthenticationFailed)
        val merchant = sha256(username).take(12).uppercase()
        val session = Credential(deviceId, merchant, "Merchant $merchant", sha256("$username/$deviceId/$installationId"))
        sessions[deviceId] = session
        return TokenResult.Success(sign(session))
    }

    override suspend fun setupReaderCredentials(
        productType: String,
        deviceSerial: String,
        deviceId: String,
        includeDeviceCertificates: Boolean,
    ): CredentialsResult {
        val session = sessions[deviceId] ?: return CredentialsResult.Failure(RequestError.AuthenticationFailed)
        if (productType.isBlank() || deviceSerial.isBlank()) {
            return CredentialsResult.Failure(RequestError.GenericError("Product type and device serial are required"))
        }
        val credential = Credential(deviceId, session.merchantIdentifier, session.merchantName, session.secret, productType, deviceSerial)
        store.write(key(deviceId), credential.toJson())
        sessions.remove(deviceId)
        active = credential
        return CredentialsResult.Success
    }

    override suspend fun migrateCredentials(id: String, secret: String, username: String, deviceId: String): CredentialsResult {
        if (id.isBlank() || secret.isBlank() || deviceId.isBlank()) {
            return CredentialsResult.Failure(RequestError.AuthenticationFailed)
        }
        val credential = Credential(deviceId, id, username.ifBlank { id }, sha256("$id/$secret/$installationId"))
        store.write(key(deviceId), credential.toJson())
        active = credential
        return CredentialsResult.Success
    }

    override fun loadStoredCredential(deviceId: String): Boolean {
        val credential = store.read(key(deviceId))?.let(Credential::fromJson) ?: return false
        active = credential
        return true
    }

    override fun getActiveMerchantName(): String = active?.merchantName ?: error("No credential is active")

    override suspend fun jwtToken(): TokenResult<String> =
        active?.let { TokenResult.Success(sign(it)) } ?: TokenResult.Failure(RequestError.AuthenticationFailed)

    /** A JWT (HS256) for [credential], signed with its secret. */
    private fun sign(credential: Credential): String {
        val now = System.currentTimeMillis() / 1000
        val header = encode("""{"alg":"HS256","typ":"JWT"}""")
        val claims = encode(
            JSONObject().put("sub", credential.merchantIdentifier).put("device", credential.deviceId)
                .put("serial", credential.deviceSerial).put("installation", installationId).put("client", client)
                .put("iat", now).put("exp", now + TOKEN_SECONDS).toString()
        )
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(credential.secret.toByteArray(), "HmacSHA256")) }
        return "$header.$claims." + Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("$header.$claims".toByteArray()))
    }

    private fun encode(text: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(text.toByteArray())

    private fun sha256(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun key(deviceId: String) = "credential.$deviceId"

    private companion object {
        val SETUP_CODE = Regex("[\\x21-\\x7E]{8}")
        const val TOKEN_SECONDS = 3600L
    }
}
