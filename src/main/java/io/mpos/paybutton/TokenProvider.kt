package io.mpos.paybutton

import com.visa.auth.TokenResult
import io.mpos.paybutton.di.DependencyProvider
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory

@InternalDefaultUiApi
class TokenProvider {
    suspend fun getToken(): TokenResult<String> {
        // The cast throws if the injected provider is not a PaybuttonFeatureFactory.
        val provider = DependencyProvider.appComponent.paybuttonProvider as PaybuttonFeatureFactory
        // Suspends until the auth boundary returns a token result, which may carry a failure.
        return provider.sdkAuthProvider.authJwtBoundary.jwtToken()
    }
}
