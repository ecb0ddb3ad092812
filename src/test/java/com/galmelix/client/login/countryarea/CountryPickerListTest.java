/*
 * Builds the list the country-code picker shows, with three countries sorted by CountryTable's own
 * ordering and four codes inserted on top, then reads rows back from CountryAreaAdapter. Rows at
 * positions 4 to 6 hold the sorted countries; the assertions check their codes, and they check
 * that the initial letter appears only on the first row of each run of equal initials, while
 * pinned rows show none.
 */
package com.galmelix.client.login.countryarea;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.login.countryarea.adapter.CountryAreaAdapter;
import com.galmelix.client.login.countryarea.dao.CountryTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The country-code picker of the log-in and phone screens: the codes are sorted by the pinyin of
 * their Chinese names, the four Chinese codes are pinned on top, and each run of equal initials
 * after them opens with its capital letter.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryPickerListTest {

    @Test
    public void sortedByPinyin_pinnedCodesOnTop_letterOncePerInitial() {
        ArrayList<CountryTable> list = new ArrayList<>();
        list.add(new CountryTable("巴西", "55", "0"));
        list.add(new CountryTable("埃及", "20", "0"));
        list.add(new CountryTable("阿根廷", "54", "0"));
        // Uses CountryTable's natural ordering; by pinyin 阿根廷 (a), 埃及 (ai), 巴西 (ba) come out as
        // +54, +20, +55.
        Collections.sort(list);
        // as CountryAreaDialogFragment pins them
        list.add(0, new CountryTable("中国", "86", "11"));
        list.add(1, new CountryTable("中国香港", "852", "8"));
        list.add(2, new CountryTable("中国澳门", "853", "8"));
        list.add(3, new CountryTable("中国台湾", "886", "9"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter reads the list in the order given and does no sorting of its own.
        CountryAreaAdapter adapter = new CountryAreaAdapter(activity, list);

        assertEquals("+54", text(adapter, 4, R.id.codeTv));
        assertEquals("+20", text(adapter, 5, R.id.codeTv));
        assertEquals("+55", text(adapter, 6, R.id.codeTv));
        // A pinned row shows no letter.
        assertEquals(View.GONE, letter(adapter, 0).getVisibility());
        // Position 4 opens the run of initial A, so its letter is shown.
        assertEquals(View.VISIBLE, letter(adapter, 4).getVisibility());
        assertEquals("A", letter(adapter, 4).getText().toString());
        // Position 5 also starts with A, so its letter is hidden.
        assertEquals(View.GONE, letter(adapter, 5).getVisibility());
        // Position 6 starts a new run, B, so the letter shows again.
        assertEquals(View.VISIBLE, letter(adapter, 6).getVisibility());
        assertEquals("B", letter(adapter, 6).getText().toString());
    }

    /**
     * Null for both the recycled view and the parent inflates a fresh row on each call, so every
     * read binds that position anew.
     */
    private static String text(CountryAreaAdapter adapter, int position, int id) {
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    private static TextView letter(CountryAreaAdapter adapter, int position) {
        return adapter.getView(position, null, null).findViewById(R.id.first_word);
    }
}
