/*
 * Holds a single constant, this module's tag string.
 */
package com.torvenix.braroria

object BraroRiaApplication {
    const val TAG = "BraroRia"
}
