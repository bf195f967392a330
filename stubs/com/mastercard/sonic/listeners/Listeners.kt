// Stand-in for the Mastercard Sonic SDK's callbacks (implemented in Java by the library):
// prepare and playback report a status code (800 = success, 9xx = an error).
package com.mastercard.sonic.listeners

fun interface OnPrepareListener {
    fun onPrepared(statusCode: Int)
}

fun interface OnCompleteListener {
    fun onComplete(statusCode: Int)
}
