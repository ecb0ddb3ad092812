package com.galmelix.client.login.countryarea;

import static org.junit.Assert.assertEquals;

import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.PinYinUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The country-code picker sorts its list by the pinyin of the Chinese names and indexes it by
 * their initial capital (the letters of QuickIndexBar).
 */
@RunWith(RobolectricTestRunner.class)
public class CountryTableSortTest {

    @Test
    public void sortedByPinyinOfChineseName() {
        List<CountryTable> list = new ArrayList<>();
        list.add(new CountryTable("中国", "86", "11"));
        list.add(new CountryTable("巴西", "55", "0"));
        list.add(new CountryTable("阿根廷", "54", "0"));
        Collections.sort(list);

        assertEquals("54", list.get(0).getPhoneCode());
        assertEquals("55", list.get(1).getPhoneCode());
        assertEquals("86", list.get(2).getPhoneCode());
        assertEquals('Z', PinYinUtil.getPinyin("中国").charAt(0));
        assertEquals("ZHONGGUO", PinYinUtil.getPinyin("中国"));
    }
}
