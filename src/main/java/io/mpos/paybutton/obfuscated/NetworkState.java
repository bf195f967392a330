/*
 * Immutable value that holds connection status, connection type and signal strength, and is
 * compared and hashed by all three fields.
 */
package io.mpos.paybutton.obfuscated;

public final class NetworkState {
    public final int connectionType;
    public final boolean isConnected;
    public final int signalStrength;

    public NetworkState(boolean isConnected, int connectionType, int signalStrength) {
        this.isConnected = isConnected;
        this.connectionType = connectionType;
        this.signalStrength = signalStrength;
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", connectionType=" + this.connectionType + ", signalStrength=" + this.signalStrength + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiply-by-31 scheme: for isConnected true (hash
        // 1231), type 1 and strength 3 it gives (1231*31+1)*31+3 = 1183025.
        return (((Boolean.hashCode(this.isConnected) * 31) + Integer.hashCode(this.connectionType)) * 31) + Integer.hashCode(this.signalStrength);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        // Equal only when all three fields match, which keeps equals in line with hashCode.
        return this.isConnected == networkState.isConnected && this.connectionType == networkState.connectionType && this.signalStrength == networkState.signalStrength;
    }
}
