/*
 * Pairs an entered email with its code as a value type.
 */
package com.mirinex.movies.data.user

data class LoginFrom(val email: String, val code: String)
