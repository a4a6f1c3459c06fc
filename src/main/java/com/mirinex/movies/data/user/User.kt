/*
 * Holds a user's id, nickname, email and optional avatar, with a custom text form.
 */
package com.mirinex.movies.data.user

import com.mirinex.movies.ByteTextDecoder

class User(
    val id: Int,
    val nickname: String,
    val email: String,
    val avatar: String?
) {
    override fun toString(): String {
        // Builds the text by interleaving decoded byte segments with each field and closing with a
        // parenthesis; a null avatar is rendered as the text null.
        return ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + id + ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + nickname +
                ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + email + ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + avatar + ")"
    }
}
