package io.mpos.paybutton.obfuscated

/**
 * The permissions the pay button may ask for.
 */
enum class PermissionType {
    /**
     * Plain names, not the permission strings that Android's request API takes.
     */
    CAMERA,
    LOCATION,
    BLUETOOTH,
}
