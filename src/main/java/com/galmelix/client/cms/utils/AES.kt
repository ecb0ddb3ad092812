/*
 * Encrypts a string with AES and returns Base64 text, and decrypts such text back to a string.
 * Both functions build the cipher from the mode and padding arguments and use the key string's
 * bytes as both the key and the IV. With CBC this means the key string must be 16 bytes.
 * Encryption zero-fills the data up to a whole block, and decryption trims trailing zero
 * characters.
 */
package com.galmelix.client.cms.utils

import android.util.Base64
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

const val CMS_DEVICE_NOTICE_KEY = "YOUR_NOTICE_K_16"
const val CMS_PLAN_KEY = "YOUR_PLAN_KEY_16"

/**
 * AES对称加密
 *
 * @param data   要加密的内容
 * @param mode   加密模式：CBC、ECB、CTR、OFB、CFB
 * @param padding 填充方式：NoPadding、PKCS5Padding、ISO10126Padding
 */
fun aesEncrypt(
    data: String,
    mode: String = "CBC",
    padding: String = "NoPadding",
    aesKey: String = CMS_PLAN_KEY
): String {
    var encryStr = ""
    try {
        val cipher = Cipher.getInstance("AES/$mode/$padding")
        val blockSize = cipher.blockSize

        val dataBytes = data.toByteArray()
        var plaintextLength = dataBytes.size
        // The data is rounded up to the next block multiple so that NoPadding accepts it. For
        // example, 20 bytes with a 16-byte block become 20 + (16 - 4) = 32.
        if (plaintextLength /* holds dataBytes.size */ % blockSize != 0) {
            plaintextLength =
                plaintextLength /* holds dataBytes.size */ + (blockSize - plaintextLength /* holds dataBytes.size */ % blockSize)
        }
        val plaintext = ByteArray(plaintextLength)
        // The bytes beyond the data stay zero; aesDecrypt removes them again with trimEnd.
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.size)
        val keyspec = SecretKeySpec(aesKey.toByteArray(), "AES")
        val iv = IvParameterSpec(aesKey.toByteArray())
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, iv)
        val encrypted = cipher.doFinal(plaintext)
        // DEFAULT flags make the output contain line breaks, including a trailing newline.
        encryStr = Base64.encodeToString(encrypted, Base64.DEFAULT)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // If any step threw, the result is the empty string rather than an exception.
    return encryStr
}

/**
 * AES对称解密
 *
 * @param encrypted  要解密的内容
 * @param mode     加密模式：CBC、ECB、CTR、OFB、CFB
 * @param padding  填充方式：NoPadding、PKCS5Padding、ISO10126Padding
 */
@Throws(
    NoSuchAlgorithmException::class,
    NoSuchPaddingException::class,
    InvalidKeyException::class,
    InvalidAlgorithmParameterException::class,
    IllegalBlockSizeException::class,
    BadPaddingException::class
)
/**
 * Unlike aesEncrypt, any failure here reaches the caller as an exception.
 */
fun aesDecrypt(
    encrypted: String,
    mode: String = "CBC",
    padding: String = "NoPadding",
    aesKey: String = CMS_PLAN_KEY
): String {
    val cipher = Cipher.getInstance("AES/$mode/$padding")
    val keyspec = SecretKeySpec(aesKey.toByteArray(Charset.forName("UTF-8")), "AES")
    val iv = IvParameterSpec(aesKey.toByteArray(Charset.forName("UTF-8")))
    cipher.init(Cipher.DECRYPT_MODE, keyspec, iv)
    val encrypted1 = Base64.decode(encrypted, Base64.DEFAULT)
    val original = cipher.doFinal(encrypted1)
    // This strips every trailing NUL, so NULs that ended the original text are lost as well.
    return String(original).trimEnd('\u0000')
}
