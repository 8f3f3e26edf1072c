/*
 * Decrypts byte arrays with AES in ECB mode, using a key made from the bytes of a constant
 * password, and returns the plain text decoded as UTF-8.
 */
package com.midenia.refactoring.data.highway

import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object Encryption {

    @Throws(Exception::class)
    private fun generateKey(password: String): SecretKey {
        // The password bytes become the key as they are, so their count must be 16, 24 or 32, or
        // cipher init throws.
        val bytes = password.toByteArray()
        return SecretKeySpec(bytes, "AES")
    }

    @Throws(Exception::class)
    fun decrypt(cipherText: ByteArray): String {
        return decrypt(cipherText, generateKey(password))
    }

    @Throws(Exception::class)
    private fun decrypt(cipherText: ByteArray, secretKey: SecretKey): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        // doFinal removes the PKCS5 padding and throws if the input length or padding does not
        // fit.
        val plainTextBytes = cipher.doFinal(cipherText)
        return String(plainTextBytes, charset("UTF-8"))
    }

    private const val password = "REPLACE_WITH_KEY"
}
