/*
 * Hashes a string with a named MessageDigest algorithm and renders the digest as lowercase
 * hexadecimal.
 */
package com.galmelix.codelesstracker.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringEncrypt {

    public static final String DEFAULT = "SHA-256";

    public static String Encrypt(String before,String name){
        String str = "";
        // Uses the platform default charset, so the same text can hash differently across
        // platforms.
        byte[] strByte = before.getBytes();
        try {
            if(name == null || name .equals("")){
                name = DEFAULT;
            }
            MessageDigest messageDigest = MessageDigest.getInstance(name);
            messageDigest.update(strByte);
            str = StringEncrypt.bytes2Hex(messageDigest.digest());
        }catch (NoSuchAlgorithmException exception){
            return null;
        }
        return str;

    }
    public static String bytes2Hex(byte[] bytes) {
        String strNum = "";
        String strTemp;
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff"; a
            // one-digit result such as "a" is padded to "0a".
            strTemp = (Integer.toHexString(bytes[n] & 0XFF));
            if (strTemp.length()==1)
                strNum = strNum+"0";
            strNum = strNum+strTemp;
        }
        return strNum;
    }

}
