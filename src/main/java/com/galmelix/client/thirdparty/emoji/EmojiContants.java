/*
 * Builds a table that pairs 126 UTF-8 emoji strings with the mipmap drawable ids in emoji_ids,
 * matching them by array index. The table is built the first time creat() runs. creat() allocates
 * the shared static array and map, then calls getEmojis(), which decodes each hard-coded byte
 * sequence into a local array and copies it into both structures in one loop. Later creat() calls
 * skip that work and return the same instance. Both getters hand out those static structures
 * directly, so every caller shares one array and one map, and index i of getEmojiUtf8() always
 * names the same entry as emoji_ids[i].
 */
package com.galmelix.client.thirdparty.emoji;

import com.galmelix.client.thirdparty.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * The emoji_ids array declared next holds 126 resource ids in display order, not in the numeric
 * order of their names: index 0 is emoji_1, index 1 is emoji_4 and index 2 is emoji_2. Its length
 * sets the size of emoji_utf8, and it must stay at 126 to line up one-to-one with the strings
 * built in getEmojis().
 */
public class EmojiContants {

    //emoji默认表情ID：
    public static int[] emoji_ids = {
        R.mipmap.emoji_1 ,R.mipmap.emoji_4,  R.mipmap.emoji_2, R.mipmap.emoji_5, R.mipmap.emoji_6, R.mipmap.emoji_7, R.mipmap.emoji_8, R.mipmap.emoji_9, R.mipmap.emoji_15, R.mipmap.emoji_18,
            R.mipmap.emoji_16, R.mipmap.emoji_12, R.mipmap.emoji_13, R.mipmap.emoji_19, R.mipmap.emoji_57, R.mipmap.emoji_29, R.mipmap.emoji_17, R.mipmap.emoji_20, R.mipmap.emoji_37,
            R.mipmap.emoji_26, R.mipmap.emoji_27, R.mipmap.emoji_32, R.mipmap.emoji_21, R.mipmap.emoji_22, R.mipmap.emoji_24, R.mipmap.emoji_23, R.mipmap.emoji_44, R.mipmap.emoji_33,
            R.mipmap.emoji_34, R.mipmap.emoji_35, R.mipmap.emoji_25, R.mipmap.emoji_40, R.mipmap.emoji_49, R.mipmap.emoji_173, R.mipmap.emoji_174, R.mipmap.emoji_126, R.mipmap.emoji_132,
            R.mipmap.emoji_68, R.mipmap.emoji_64, R.mipmap.emoji_105, R.mipmap.emoji_151, R.mipmap.emoji_152, R.mipmap.emoji_156, R.mipmap.emoji_160, R.mipmap.emoji_166, R.mipmap.emoji_147,
            R.mipmap.emoji_167, R.mipmap.emoji_162, R.mipmap.emoji_168, R.mipmap.emoji_295, R.mipmap.emoji_299, R.mipmap.emoji_297, R.mipmap.emoji_287, R.mipmap.emoji_298, R.mipmap.emoji_302,
            R.mipmap.emoji_93, R.mipmap.emoji_724, R.mipmap.emoji_381, R.mipmap.emoji_382, R.mipmap.emoji_541, R.mipmap.emoji_383, R.mipmap.emoji_89, R.mipmap.emoji_72, R.mipmap.emoji_254,
            R.mipmap.emoji_255, R.mipmap.emoji_256, R.mipmap.emoji_257, R.mipmap.emoji_258, R.mipmap.emoji_261, R.mipmap.emoji_267, R.mipmap.emoji_316, R.mipmap.emoji_317, R.mipmap.emoji_318,
            R.mipmap.emoji_320, R.mipmap.emoji_348, R.mipmap.emoji_322, R.mipmap.emoji_324, R.mipmap.emoji_90, R.mipmap.emoji_106, R.mipmap.emoji_107, R.mipmap.emoji_108, R.mipmap.emoji_111,
            R.mipmap.emoji_120, R.mipmap.emoji_122, R.mipmap.emoji_154, R.mipmap.emoji_99, R.mipmap.emoji_445, R.mipmap.emoji_123, R.mipmap.emoji_370, R.mipmap.emoji_328, R.mipmap.emoji_362,
            R.mipmap.emoji_460, R.mipmap.emoji_474, R.mipmap.emoji_472, R.mipmap.emoji_433, R.mipmap.emoji_455, R.mipmap.emoji_439, R.mipmap.emoji_477, R.mipmap.emoji_441, R.mipmap.emoji_482,
            R.mipmap.emoji_486, R.mipmap.emoji_505, R.mipmap.emoji_512, R.mipmap.emoji_519, R.mipmap.emoji_525, R.mipmap.emoji_526, R.mipmap.emoji_488, R.mipmap.emoji_184, R.mipmap.emoji_746,
            R.mipmap.emoji_183, R.mipmap.emoji_798, R.mipmap.emoji_791, R.mipmap.emoji_544, R.mipmap.emoji_200, R.mipmap.emoji_223, R.mipmap.emoji_228, R.mipmap.emoji_guoqi, R.mipmap.emoji_811,
            R.mipmap.emoji_336, R.mipmap.emoji_188, R.mipmap.emoji_574, R.mipmap.emoji_573, R.mipmap.emoji_603, R.mipmap.emoji_582, R.mipmap.emoji_600, R.mipmap.emoji_360};

    /**
     * The single instance, which stays null until the first creat() call. That null check is what
     * stops the table from being rebuilt.
     */
    private static EmojiContants emojiContnts;
    /**
     * Allocated in creat() with emoji_ids.length slots and filled in place by getEmojis(). Slot i
     * holds the text for the drawable emoji_ids[i].
     */
    private static String [] emoji_utf8;
    /**
     * Maps each emoji string to the drawable id at the same index, so code that holds an emoji
     * string can look up the image to show for it.
     */
    private static HashMap<String, Integer> emoji_hash;

    /**
     * Kept private so the only way to get an instance is through creat().
     */
    private EmojiContants(){

    }
    /**
     * Returns the shared instance, building the string array and the map on the first call only.
     * On later calls the null check fails and the existing instance is returned without touching
     * the data.
     */
    public static EmojiContants creat(){
        // The instance is assigned before the table is filled. Any call after the first one skips
        // this whole block, whatever happened inside it.
        if(null == emojiContnts){
            emojiContnts = new EmojiContants();
            // Both structures must exist before getEmojis() runs, because that method writes into
            // emoji_utf8 and emoji_hash directly rather than into locals. Its loop bound also
            // comes from this array's length, so emoji_ids.length decides how many entries are
            // copied.
            emoji_utf8 = new String[emoji_ids.length];
            emoji_hash = new HashMap<String, Integer>();
            try {
                // getEmojis() returns the same array object it just filled, so this assignment
                // leaves emoji_utf8 pointing at the array allocated above.
                emoji_utf8 = getEmojis();
            } catch (UnsupportedEncodingException e) {
                // Only reached if the platform rejects the charset name "UTF-8", which every Java
                // platform is required to support. In that case the trace is printed and this
                // caller receives null instead of the instance.
                e.printStackTrace();
                return null;
            }
        }
        // The same object is returned on every call once it has been created.
        return emojiContnts;
    }

    /**
     * Returns the static array itself, so a caller that writes into it changes the strings every
     * other caller sees.
     */
    public String[] getEmojiUtf8(){
        return emoji_utf8;
    }

    /**
     * Returns the shared map itself. Entries a caller puts or removes become visible to every
     * other user of creat().
     */
    public HashMap<String, Integer> getEmojiHash(){
        return emoji_hash;
    }


    /**
     * Decodes 126 fixed UTF-8 byte sequences into strings and stores each one both in emoji_utf8
     * and as a key in emoji_hash. The order of temp is the contract: temp[i] is paired with
     * emoji_ids[i].
     */
    private static String[] getEmojis() throws UnsupportedEncodingException {

        // The size is fixed at 126, matching the count of entries in emoji_ids. Adding an emoji
        // means adding both a temp entry and an id at the same index.
        String[] temp = new String[126];
        // A sequence that starts with 0xf0 is a four-byte UTF-8 sequence. It decodes to one code
        // point above U+FFFF, which a Java String stores as a surrogate pair, so temp[0].length()
        // is 2.
        temp[0] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
                (byte) 0x84 }, "UTF-8");
        temp[1] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
                (byte) 0x8a }, "UTF-8");
        temp[2] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
                (byte) 0x83 }, "UTF-8");
        // A sequence that starts with 0xe2 is a three-byte UTF-8 sequence. It decodes to one code
        // point inside the Basic Multilingual Plane, so temp[3].length() is 1, unlike the two-char
        // entries around it.
        temp[3] = new String(new byte[] { (byte) 0xe2, (byte) 0x98, (byte) 0xba },
                "UTF-8");
        temp[4] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
                (byte) 0x89 }, "UTF-8");
        temp[5] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
                (byte) 0x8d }, "UTF-8");
        temp[6] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
                (byte) 0x98 }, "UTF-8");
        temp[7] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
                (byte) 0x9a }, "UTF-8");
        temp[8] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
                (byte) 0xb3 }, "UTF-8");
        temp[9] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x8c },"UTF-8");
        temp[10] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x81},"UTF-8");
        temp[11] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x9c },"UTF-8");
        temp[12] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x9d},"UTF-8");
        temp[13] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x92},"UTF-8");
        temp[14] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x8f },"UTF-8");
        temp[15] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x93 },"UTF-8");
        temp[16] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x94},"UTF-8");
        temp[17] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x9e },"UTF-8");
        temp[18] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x96},"UTF-8");
        temp[19] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xa5 },"UTF-8");
        temp[20] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xb0 },"UTF-8");
        temp[21] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xa8},"UTF-8");
        temp[22] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xa3 },"UTF-8");
        temp[23] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xa2 },"UTF-8");
        temp[24] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xad },"UTF-8");
        temp[25] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0x82},"UTF-8");
        temp[26] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xb2 },"UTF-8");
        temp[27] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xb1},"UTF-8");
        temp[28] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xa0 },"UTF-8");
        temp[29] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xa1},"UTF-8");
        temp[30] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xaa },"UTF-8");
        temp[31] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x98,
				(byte) 0xb7},"UTF-8");
        // 0xBF in upper case is the same byte value as 0xbf. Hex case has no effect on the decoded
        // string.
        temp[32] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0xBF },"UTF-8");
        // Another three-byte sequence, giving a one-char string. Callers that measure or cut emoji
        // text by char count must allow for both one-char and two-char entries.
        temp[33] = new String(new byte[] { (byte) 0xe2, (byte) 0x9d, (byte) 0xa4},"UTF-8");
        temp[34] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0x94 },"UTF-8");
        temp[35] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0x83},"UTF-8");
        temp[36] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0x91 },"UTF-8");
        temp[37] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0xa9},"UTF-8");
        temp[38] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0xb6 },"UTF-8");
        temp[39] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x84},"UTF-8");
        temp[40] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0xa0 },"UTF-8");
        temp[41] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0xa2},"UTF-8");
        temp[42] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x97 },"UTF-8");
        temp[43] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x99},"UTF-8");
        temp[44] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0x80 },"UTF-8");
        temp[45] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x92},"UTF-8");
        temp[46] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8c,
				(byte) 0x82 },"UTF-8");
        temp[47] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x9c},"UTF-8");
        temp[48] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0x84 },"UTF-8");
        // Entries 49, 50 and 51 are all three-byte sequences, so each produces a single char.
        temp[49] = new String(new byte[] { (byte) 0xe2, (byte) 0x98, (byte) 0x80},"UTF-8");
        temp[50] = new String(new byte[] { (byte) 0xe2, (byte) 0x98, (byte) 0x94 },"UTF-8");
        temp[51] = new String(new byte[] { (byte) 0xe2, (byte) 0x98, (byte) 0x81},"UTF-8");
        temp[52] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8c,
				(byte) 0x99},"UTF-8");
        // A three-byte sequence placed between four-byte ones. The length of each entry comes only
        // from its lead byte, not from its position in the array.
        temp[53] = new String(new byte[] { (byte) 0xe2, (byte) 0x9a, (byte) 0xa1},"UTF-8");
        temp[54] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8c,
				(byte) 0x80 },"UTF-8");
        temp[55] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8c,
				(byte) 0x9f},"UTF-8");
        temp[56] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x9a,
				(byte) 0xbc },"UTF-8");
        temp[57] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0x8a },"UTF-8");
        temp[58] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0x89},"UTF-8");
        temp[59] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8f,
				(byte) 0xa5 },"UTF-8");
        temp[60] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0xb0},"UTF-8");
        temp[61] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0xbd },"UTF-8");
        temp[62] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0xbc},"UTF-8");
        temp[63] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8c,
				(byte) 0xb8 },"UTF-8");
        temp[64] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8c,
				(byte) 0xb7},"UTF-8");
        temp[65] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8d,
				(byte) 0x80 },"UTF-8");
        temp[66] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8c,
				(byte) 0xb9},"UTF-8");
        temp[67] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8c,
				(byte) 0xbb },"UTF-8");
        temp[68] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8d,
				(byte) 0x83},"UTF-8");
        temp[69] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8c,
				(byte) 0xb4 },"UTF-8");
        temp[70] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0x83},"UTF-8");
        temp[71] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0xbb },"UTF-8");
        temp[72] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0x85},"UTF-8");
        temp[73] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0x81 },"UTF-8");
        temp[74] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x94,
				(byte) 0x94},"UTF-8");
        temp[75] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0x89 },"UTF-8");
        temp[76] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0x88},"UTF-8");
        temp[77] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0xa9 },"UTF-8");
        temp[78] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x8d},"UTF-8");
        temp[79] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x8e },"UTF-8");
        temp[80] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x8c},"UTF-8");
        // Three bytes with lead byte 0xe2, so this entry is a single char.
        temp[81] = new String(new byte[] { (byte) 0xe2, (byte) 0x9c, (byte) 0x8c },"UTF-8");
        temp[82] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x99,
				(byte) 0x8f},"UTF-8");
        temp[83] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x8f },"UTF-8");
        temp[84] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
				(byte) 0x94},"UTF-8");
        temp[85] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0xa4 },"UTF-8");
        temp[86] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0xb6},"UTF-8");
        temp[87] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0xaa },"UTF-8");
        temp[88] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x9b,
				(byte) 0x80},"UTF-8");
        temp[89] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x93,
				(byte) 0xb7 },"UTF-8");
        temp[90] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
				(byte) 0xa1},"UTF-8");
        // A single-char entry, because it is a three-byte sequence.
        temp[91] = new String(new byte[] { (byte) 0xe2, (byte) 0x9a, (byte) 0xbd },"UTF-8");
        temp[92] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8f,
				(byte) 0x8a},"UTF-8");
        temp[93] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0xbf },"UTF-8");
        temp[94] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x93,
				(byte) 0x96},"UTF-8");
        temp[95] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x80,
				(byte) 0x84 },"UTF-8");
        temp[96] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0xa8},"UTF-8");
        temp[97] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
				(byte) 0xa4 },"UTF-8");
        // Also three bytes long, so this entry decodes to one char.
        temp[98] = new String(new byte[] { (byte) 0xe2, (byte) 0x98, (byte) 0x95 },"UTF-8");
        temp[99] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8d,
				(byte) 0xbb },"UTF-8");
        temp[100] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8d,
                (byte) 0xb4},"UTF-8");
        temp[101] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8d,
                (byte) 0xb3 },"UTF-8");
        temp[102] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8e,
                (byte) 0x82},"UTF-8");
        temp[103] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8d,
                (byte) 0x8e },"UTF-8");
        temp[104] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8d,
                (byte) 0x89},"UTF-8");
        temp[105] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8d,
                (byte) 0x93 },"UTF-8");
        temp[106] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8d,
                (byte) 0x94},"UTF-8");
        temp[107] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
                (byte) 0x8e },"UTF-8");
        temp[108] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x94,
                (byte) 0x9e},"UTF-8");
        temp[109] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x92,
                (byte) 0x8d },"UTF-8");
        // Entries 110 and 111 are both three-byte sequences and give one-char strings.
        temp[110] = new String(new byte[] { (byte) 0xe2, (byte) 0xad, (byte) 0x95 },"UTF-8");
        temp[111] = new String(new byte[] { (byte) 0xe2, (byte) 0x9d, (byte) 0x8c },"UTF-8");
        temp[112] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x8f,
                (byte) 0xa9},"UTF-8");
        temp[113] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x90,
                (byte) 0xb7 },"UTF-8");
        temp[114] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x90,
                (byte) 0x99},"UTF-8");
        temp[115] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x90,
                (byte) 0xb3 },"UTF-8");
        // Eight bytes form two consecutive four-byte sequences, so this string holds two code
        // points and four chars. The map key is the whole pair, so a lookup only finds it with
        // both code points together.
        temp[116] = new String(new byte[] {(byte) 0xf0, (byte) 0x9f, (byte) 0x87, (byte) 0xa8, (byte) 0xf0, (byte) 0x9f, (byte) 0x87, (byte) 0xb3},"UTF-8");
        temp[117] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x95,
                (byte) 0x92},"UTF-8");
        temp[118] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x93,
                (byte) 0xb1},"UTF-8");
        temp[119] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x91,
                (byte) 0xa3 },"UTF-8");
        // Three-byte sequence, one char. The four-byte run resumes right after it.
        temp[120] = new String(new byte[] { (byte) 0xe2, (byte) 0x9c, (byte) 0x88},"UTF-8");
        temp[121] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x9a,
                (byte) 0x80},"UTF-8");
        temp[122] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x9a,
                (byte) 0x91 },"UTF-8");
        temp[123] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x9a,
                (byte) 0x85},"UTF-8");
        temp[124] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x9a,
                (byte) 0x93 },"UTF-8");
        // The last entry, index 125. The loop pairs it with emoji_ids[125], which is
        // R.mipmap.emoji_360.
        temp[125] = new String(new byte[] { (byte) 0xf0, (byte) 0x9f, (byte) 0x94,
                (byte) 0x91},"UTF-8");


        // The bound is emoji_utf8.length, which creat() set to emoji_ids.length. If emoji_ids grew
        // past 126, temp[126] would throw ArrayIndexOutOfBoundsException. If it shrank, the
        // trailing temp entries would simply be dropped. For example, at i = 1 the loop stores
        // temp[1] in emoji_utf8[1] and maps it to emoji_ids[1], which is R.mipmap.emoji_4.
        for(int i=0;i<emoji_utf8.length;++i){
            emoji_utf8[i] = temp[i];
            // HashMap.put replaces the value on a repeated key. If two temp entries were equal,
            // the map would keep only the id from the later index, while the array would still
            // hold both.
            emoji_hash.put(temp[i], emoji_ids[i]);
        }

        // This is the same static array creat() allocated, returned so creat() can assign it back.
        return emoji_utf8;
    }


}
