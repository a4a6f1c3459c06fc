package com.mirinex.movies.data.user

import u60b.u5d8_2

class User(
    val id: Int,
    val nickname: String,
    val email: String,
    val avatar: String?
) {
    override fun toString(): String {
        return u5d8_2.א(byteArrayOf(), byteArrayOf()) + id + u5d8_2.א(byteArrayOf(), byteArrayOf()) + nickname +
                u5d8_2.א(byteArrayOf(), byteArrayOf()) + email + u5d8_2.א(byteArrayOf(), byteArrayOf()) + avatar + ")"
    }
}
