/*
 * Fetches a JWT through the paybutton provider held by the global dependency component and returns
 * the auth boundary's TokenResult unchanged.
 */
package io.mpos.paybutton

import com.visa.auth.TokenResult
import io.mpos.paybutton.di.DependencyProvider

@InternalDefaultUiApi
class TokenProvider {
    suspend fun getToken(): TokenResult<String> {
        val provider = DependencyProvider.appComponent.paybuttonProvider
        return provider.sdkAuthProvider.authJwtBoundary.jwtToken()
    }
}
