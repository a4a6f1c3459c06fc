/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.mirinex.dyplayer;

public class ContextHolder {
}
