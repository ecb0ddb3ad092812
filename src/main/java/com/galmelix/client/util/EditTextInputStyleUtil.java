package com.galmelix.client.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.vdurmont.emoji.EmojiParser;

/**
 * Input rules for edit texts.
 */
public class EditTextInputStyleUtil {

    /**
     * Drops emoji from what is typed or pasted into the field (the field's other filters stay).
     * When tips is given it is shown as a toast each time emoji are dropped.
     */
    public static void setEditTextNotInputEmoji(EditText editText, final Context context, final String tips) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                if (EmojiParser.extractEmojis(s).isEmpty()) {
                    return null;
                }
                if (!TextUtils.isEmpty(tips) && context != null) {
                    Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
                }
                return EmojiParser.removeAllEmojis(s);
            }
        };
        editText.setFilters(filters);
    }
}
