package io.mpos.paybutton

import io.mpos.accessories.parameters.AccessoryParameters

/**
 * Wraps an [AccessoryParameters] instance.
 */
class AccessoryParametersWrapper(val value: AccessoryParameters)
