/*
 * Fills the greenDAO country table with two rows and checks the phone-length rule read from it: a
 * stored length of "11" makes only 11-digit numbers pass, while a stored "0" or a code with no row
 * accepts any length.
 */
package com.galmelix.client.login.countryarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmelix.client.greendao.CountryCodeDaoManager;
import com.galmelix.client.greendao.CountryTableDao;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.CheckNumUtils;
import com.task.force.commonacc.sdk.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The country codes kept in the greenDAO country table decide how long a phone number must be.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CheckNumUtilsTest.App.class)
public class CheckNumUtilsTest {

    /**
     * Test application class whose onCreate runs the base start-up and then parentInit(false)
     * before the country DAO manager is used.
     */
    public static class App extends BaseApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            parentInit(false);
        }
    }

    @Test
    public void phoneLengthFollowsTheStoredCountryCode() {
        CountryTableDao dao = CountryCodeDaoManager.getInstance().getSession().getCountryTableDao();
        // The sixth argument is the required length as a string: "11" for code 86 and "0" for code
        // 852.
        dao.insert(new CountryTable(1L, "China", "中国", "86", "中国", "11", "0"));
        dao.insert(new CountryTable(2L, "Hong Kong", "香港", "852", "香港", "0", "0"));

        // The stored "11" is read back as the int 11.
        assertEquals(11, CheckNumUtils.getPhoneLength("86"));
        // 11 digits against a required 11, so the check passes.
        assertTrue(CheckNumUtils.checkPhoneLength("13800000000", "86"));
        // one digit short
        assertFalse(CheckNumUtils.checkPhoneLength("1380000000", "86"));
        // no length rule, or an unknown code: any length passes
        assertTrue(CheckNumUtils.checkPhoneLength("123", "852"));
        assertTrue(CheckNumUtils.checkPhoneLength("123", "999"));
        // A code with no row reports length 0, the same value that makes the length check pass.
        assertEquals(0, CheckNumUtils.getPhoneLength("999"));
    }
}
