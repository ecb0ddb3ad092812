/*
 * Turns text into styled text that shows images for a fixed list of strings. The strings are
 * decoded from UTF-8 byte arrays, and each is paired by position with a drawable id in
 * Smileys.sIconIds. From that list the constructor derives a string-to-resource map and one
 * alternation regex. The addSmileySpans overloads use these to find each listed string in any
 * CharSequence and lay an ImageSpan over it, either at the drawable's own size or at a square size
 * the caller gives. A second regex finds bracketed [/name#value] tokens, and addFaceSmileySpans
 * covers each of them with one fixed image. A single shared instance, made on first request, holds
 * all of this.
 */
package com.galmelix.client.thirdparty.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.galmelix.client.thirdparty.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

    /**
     * Set once by getInstance and then shared. It keeps the Context passed on that first call, and
     * contexts passed on later calls are ignored.
     */
    private static SmileyParser sInstance;

    private final Context mContext;
    /**
     * Assigned once in the constructor; its order defines the pairing with Smileys.sIconIds.
     */
    private final String[] mSmileyTexts;
    /**
     * One alternation over every listed string, so a single find loop locates any of them.
     */
    private final Pattern mPattern;
    /**
     * Matches bracketed [/name#value] tokens; see buildFacePattern.
     */
    private final Pattern mPatternFace;
    /**
     * Keys are the strings of mSmileyTexts. A string listed twice keeps the resource of its last
     * position, because a later put overwrites the earlier one.
     */
    private final HashMap<String, Integer> mSmileyToRes;

    /**
     * Order matters here. getSmileyTexts runs while mSmileyTexts is still null, so it builds the
     * list. The map and the alternation pattern both read mSmileyTexts, so they must come after it
     * is assigned.
     */
    private SmileyParser(Context context) {
        this.mContext = context;
        mSmileyTexts = getSmileyTexts();
        mSmileyToRes = buildSmileyToRes();
        mPattern = buildPattern();
        mPatternFace = buildFacePattern();
    }

    /**
     * The check outside the lock lets later calls return without locking. The check inside it
     * stops a thread that waited on the lock from building a second instance.
     */
    public static SmileyParser getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SmileyParser.class) {
                if (sInstance == null) {
                    sInstance = new SmileyParser(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Serves as both accessor and builder. Once mSmileyTexts holds entries, that same array is
     * returned rather than a copy. Writes by a caller therefore land in the parser's own array,
     * though the map and pattern already built from it stay as they were.
     */
    public String[] getSmileyTexts() {
        if(mSmileyTexts!=null&&mSmileyTexts.length>0){
            return mSmileyTexts;
        }
        String[] strings=null;
        try {
            // Each byte array is decoded as UTF-8 into one entry, and its position here is its
            // index into Smileys.sIconIds, so adding, removing or moving an entry must be matched
            // there. A four-byte UTF-8 sequence decodes to two Java chars, so such an entry spans
            // two positions in any text where it is found.
            strings=new String[]{
                    new String(new byte[]{ (byte)-16, (byte)-97, (byte)-104, (byte)-124 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-118 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-125 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-104, (byte)-70 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-119 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-115 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-104 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-102 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-77 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-116 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-127 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-100 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-99 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-110 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-113 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-109 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-108 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-98 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-106 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-91 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-80 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-88 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-93 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-94 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-83 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-126 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-78 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-79 }, "UTF-8"), 
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-96 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-95 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-86 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-104, (byte)-73 }, "UTF-8"), 
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-65 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-99, (byte)-92 }, "UTF-8"), 
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-108 }, "UTF-8"), 
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-125 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-111 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-87 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-74 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-124 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-96 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-94 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-105 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-103 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-128 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-110 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-116, (byte)-126 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-100 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-124 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-104, (byte)-128 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-104, (byte)-108 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-104, (byte)-127 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-116, (byte)-103 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-102, (byte)-95 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-116, (byte)-128 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-116, (byte)-97 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-102, (byte)-68 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-118 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-119 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-113, (byte)-91 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-80 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-67 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-68 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-116, (byte)-72 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-116, (byte)-73 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-115, (byte)-128 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-116, (byte)-71 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-116, (byte)-69 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-115, (byte)-125 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-116, (byte)-76 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-125 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-69 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-123 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-127 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-108, (byte)-108 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-119 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-120 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-87 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-115 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-114 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-116 }, "UTF-8"), 
                    new String(new byte[] { (byte)-30, (byte)-100, (byte)-116 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-103, (byte)-113 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-113 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-108 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-92 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-74 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-86 }, "UTF-8"),                   
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-101, (byte)-128 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-109, (byte)-73 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-95 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-102, (byte)-67 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-113, (byte)-118 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-65 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-109, (byte)-106 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-128, (byte)-124 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-88 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-92 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-104, (byte)-107 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-115, (byte)-69 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-115, (byte)-76 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-115, (byte)-77 }, "UTF-8"), 
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-114, (byte)-126 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-115, (byte)-114 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-115, (byte)-119 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-115, (byte)-109 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-115, (byte)-108 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-114 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-108, (byte)-98 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-110, (byte)-115 }, "UTF-8"),                   
                    new String(new byte[] { (byte)-30, (byte)-83, (byte)-107 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-99, (byte)-116 }, "UTF-8"), 
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-113, (byte)-87 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-112, (byte)-73 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-112, (byte)-103 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-112, (byte)-77 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-121, (byte)-88, (byte)-16, (byte)-97, (byte)-121, (byte)-77 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-107, (byte)-110 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-109, (byte)-79 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-111, (byte)-93 }, "UTF-8"),
                    new String(new byte[] { (byte)-30, (byte)-100, (byte)-120 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-102, (byte)-128 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-102, (byte)-111 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-102, (byte)-123 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-102, (byte)-109 }, "UTF-8"),
                    new String(new byte[] { (byte)-16, (byte)-97, (byte)-108, (byte)-111 }, "UTF-8")
            };

        } catch (Exception e) {
        }
        // If building the array throws, the catch leaves strings null and null is returned.
        return strings;
    }

    /**
     * Pairs entry i of mSmileyTexts with sIconIds[i] through getSmileyResource. sIconIds therefore
     * needs at least as many entries as mSmileyTexts, or the lookup throws
     * ArrayIndexOutOfBoundsException while the constructor runs.
     */
    private HashMap<String, Integer> buildSmileyToRes() {
        HashMap<String, Integer> smileyToRes = new HashMap<String, Integer>(mSmileyTexts.length);
        for (int i = 0; i < mSmileyTexts.length; i++) {
            smileyToRes.put(mSmileyTexts[i], Smileys.getSmileyResource(i));
        }

        return smileyToRes;
    }

    /**
     * Builds one group of quoted alternatives: entries a and b give (\Qa\E|\Qb\E), and
     * Pattern.quote keeps any regex metacharacters literal. Alternatives are tried in list order
     * at each position, so if one entry is a prefix of another, the one listed first wins where
     * both could match.
     */
    private Pattern buildPattern() {
        // Three chars per entry is only a starting capacity; the builder grows as needed.
        StringBuilder patternString = new StringBuilder(mSmileyTexts.length * 3);

        patternString.append('(');
        for (String s : mSmileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Swaps the '|' left after the last entry for the closing ')'. With an empty list the only
        // char is '(', which becomes ')', a pattern that Pattern.compile rejects, so the list must
        // not be empty.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * Copies text into a SpannableStringBuilder, keeping any spans it already has. It marks each
     * match with an ImageSpan built from the context and resource id, so the image is drawn at the
     * drawable's own size. The characters stay in the text and the span only changes how they are
     * drawn, so taking the string back out yields the original.
     */
    public CharSequence addSmileySpans(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            int resId=0;
            try {
                // Every match equals one of the map's keys, so get finds its id. If it returned
                // null, unboxing to int would throw, and the catch would skip that match without a
                // span.
                resId = mSmileyToRes.get(matcher.group());
            }catch (Exception e){
                continue;
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed later just before or after the match out
            // of the span. For example, in "ok" followed by a two-char entry, the span covers 2 to
            // 4.
            builder.setSpan(
                    new ImageSpan(mContext, resId),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Runs the same scan as the one-argument overload, but loads each drawable itself and bounds
     * it to a smileySize by smileySize square. ImageSpan(Drawable) draws within those bounds, so
     * every image shows at that size whatever its own size.
     */
    public CharSequence addSmileySpans(CharSequence text,int smileySize) {
        long startTime=System.currentTimeMillis();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPattern.matcher(text);
        while (matcher.find()) {
            int resId;
            // Relies on every match being a map key; the result is unboxed straight to int.
            resId = mSmileyToRes.get(matcher.group());
            Drawable d = mContext.getResources().getDrawable(resId);
            // Bounds are in pixels from the top-left corner, so 48 gives a 48 by 48 square at
            // (0,0).
            d.setBounds(0, 0,smileySize, smileySize);
            builder.setSpan(
                    new ImageSpan(d),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    private Pattern buildFacePattern() {
        return Pattern.compile("\\[\\/([\\u4e00-\\u9fa5a-zA-Z0-9]+?)" + "#{1}" + "([\\u4e00-\\u9fa5a-zA-Z0-9]+?)\\]");
    }

    /**
     * Finds every token matched by mPatternFace and draws R.mipmap.emoji_105 over the whole token,
     * brackets included, at smileySize by smileySize. The token's name and value do not change the
     * image, so every token looks the same. The token text itself stays in the result.
     */
    public CharSequence addFaceSmileySpans(CharSequence text,int smileySize) {
        long startTime=System.currentTimeMillis();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = mPatternFace.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            int resId;
            resId = R.mipmap.emoji_105;
            Drawable d = mContext.getResources().getDrawable(resId);
            d.setBounds(0, 0,smileySize, smileySize);
            builder.setSpan(
                    new ImageSpan(d),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Holds resource ids in the same order as the strings from getSmileyTexts. The list is not
     * sorted by resource name; it follows the string list entry for entry.
     */
    static class Smileys {
        public static final int[] sIconIds = {
                R.mipmap.emoji_1,
                R.mipmap.emoji_4,
                R.mipmap.emoji_2,
                R.mipmap.emoji_5,
                R.mipmap.emoji_6,
                R.mipmap.emoji_7,
                R.mipmap.emoji_8,
                R.mipmap.emoji_9,
                R.mipmap.emoji_15,
                R.mipmap.emoji_18,
                R.mipmap.emoji_16,
                R.mipmap.emoji_12,
                R.mipmap.emoji_13,
                R.mipmap.emoji_19,
                R.mipmap.emoji_57,
                R.mipmap.emoji_29,
                R.mipmap.emoji_17,
                R.mipmap.emoji_20,
                R.mipmap.emoji_37,
                R.mipmap.emoji_26,
                R.mipmap.emoji_27,
                R.mipmap.emoji_32,
                R.mipmap.emoji_21,
                R.mipmap.emoji_22,
                R.mipmap.emoji_24,
                R.mipmap.emoji_23,
                R.mipmap.emoji_44,
                R.mipmap.emoji_33,
                R.mipmap.emoji_34,
                R.mipmap.emoji_35,
                R.mipmap.emoji_25,
                R.mipmap.emoji_40,
                R.mipmap.emoji_49,
                R.mipmap.emoji_173,
                R.mipmap.emoji_174,
                R.mipmap.emoji_126,
                R.mipmap.emoji_132,
                R.mipmap.emoji_68,
                R.mipmap.emoji_64,
                R.mipmap.emoji_105,
                R.mipmap.emoji_151,
                R.mipmap.emoji_152,
                R.mipmap.emoji_156,
                R.mipmap.emoji_160,
                R.mipmap.emoji_166,
                R.mipmap.emoji_147,
                R.mipmap.emoji_167,
                R.mipmap.emoji_162,
                R.mipmap.emoji_168,
                R.mipmap.emoji_295,
                R.mipmap.emoji_299,
                R.mipmap.emoji_297,
                R.mipmap.emoji_287,
                R.mipmap.emoji_298,
                R.mipmap.emoji_302,
                R.mipmap.emoji_93,
                R.mipmap.emoji_724,
                R.mipmap.emoji_381,
                R.mipmap.emoji_382,
                R.mipmap.emoji_541,
                R.mipmap.emoji_383,
                R.mipmap.emoji_89,
                R.mipmap.emoji_72,
                R.mipmap.emoji_254,
                R.mipmap.emoji_255,
                R.mipmap.emoji_256,
                R.mipmap.emoji_257,
                R.mipmap.emoji_258,
                R.mipmap.emoji_261,
                R.mipmap.emoji_267,
                R.mipmap.emoji_316,
                R.mipmap.emoji_317,
                R.mipmap.emoji_318,
                R.mipmap.emoji_320,
                R.mipmap.emoji_348,
                R.mipmap.emoji_322,
                R.mipmap.emoji_324,
                R.mipmap.emoji_90,
                R.mipmap.emoji_106,
                R.mipmap.emoji_107,
                R.mipmap.emoji_108,
                R.mipmap.emoji_111,
                R.mipmap.emoji_120,
                R.mipmap.emoji_122,
                R.mipmap.emoji_154,
                R.mipmap.emoji_99,
                R.mipmap.emoji_445,
                R.mipmap.emoji_123,
                R.mipmap.emoji_370,
                R.mipmap.emoji_328,
                R.mipmap.emoji_362,
                R.mipmap.emoji_460,
                R.mipmap.emoji_474,
                R.mipmap.emoji_472,
                R.mipmap.emoji_433,
                R.mipmap.emoji_455,
                R.mipmap.emoji_439,
                R.mipmap.emoji_477,
                R.mipmap.emoji_441,
                R.mipmap.emoji_482,
                R.mipmap.emoji_486,
                R.mipmap.emoji_505,
                R.mipmap.emoji_512,
                R.mipmap.emoji_519,
                R.mipmap.emoji_525,
                R.mipmap.emoji_526,
                R.mipmap.emoji_488,
                R.mipmap.emoji_184,
                R.mipmap.emoji_746,
                R.mipmap.emoji_183,
                R.mipmap.emoji_798,
                R.mipmap.emoji_791,
                R.mipmap.emoji_544,
                R.mipmap.emoji_200,
                R.mipmap.emoji_223,
                R.mipmap.emoji_228,
                R.mipmap.emoji_guoqi,
                R.mipmap.emoji_811,
                R.mipmap.emoji_336,
                R.mipmap.emoji_188,
                R.mipmap.emoji_574,
                R.mipmap.emoji_573,
                R.mipmap.emoji_603,
                R.mipmap.emoji_582,
                R.mipmap.emoji_600,
                R.mipmap.emoji_360,
        };

        /**
         * Returns the id at position which with no range check of its own, so an index outside the
         * array throws ArrayIndexOutOfBoundsException.
         */
        public static int getSmileyResource(int which) {
            return sIconIds[which];
        }

    }

}
