// Stand-in for the payment SDK's provider mode: which backend environment transactions go to.
package io.mpos.provider

enum class ProviderMode { MOCK, TEST, LIVE }
