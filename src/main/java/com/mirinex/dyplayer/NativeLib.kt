/*
 * Declares an empty class whose companion object has no members.
 */
package com.mirinex.dyplayer

class NativeLib {
    companion object
}
