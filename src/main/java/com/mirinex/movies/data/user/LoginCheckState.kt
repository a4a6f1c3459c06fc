/*
 * Carries login validation results: a nullable Int per input field plus an overall validity flag.
 */
package com.mirinex.movies.data.user

class LoginCheckState(
    val validEmail: Int? = null,
    val validCode: Int? = null,
    val isDataValid: Boolean = false
)
