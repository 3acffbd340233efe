// Stand-in for the PinLockView library (not served by the registry): the listener PinLockView tells of each change of the PIN being keyed in.
package com.andrognito.pinlockview

interface PinLockListener {
    fun onComplete(pin: String)
    fun onEmpty()
    fun onPinChange(pinLength: Int, intermediatePin: String)
}
