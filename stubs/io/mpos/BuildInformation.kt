// Stand-in for the payment SDK's build information: the version of the SDK stand-in.
package io.mpos

object BuildInformation {
    const val VERSION_NAME: String = "2.0.0-simulated"
}
