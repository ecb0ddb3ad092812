/*
 * Looks up the expected phone number length for a country calling code in the country table,
 * through the shared greenDAO session. Only the first matching row is used, and its Num string is
 * parsed as an int, where 0 means no fixed length. checkPhoneLength accepts a number when no row
 * matches, when the length is 0, or when the length matches exactly. getPhoneLength returns 0 both
 * for an unknown code and for no fixed length.
 */
package com.galmelix.client.cms.ui.activity.mine.countrycode.utils;

import com.galmelix.client.greendao.CountryCodeDaoManager;
import com.galmelix.client.greendao.CountryTableDao;
import com.galmelix.client.login.countryarea.dao.CountryTable;

import java.util.List;

public class CmsCheckNumUtils {

    /**
     * 判断手机号长度是否正确
     */
    public static boolean checkPhoneLength(String phone_num, String code) {
        boolean iscurrent = false;
        CountryTableDao countryAreaBeanProvider = CountryCodeDaoManager.getInstance().getSession().getCountryTableDao();
        CountryTable countryAreaBean = new CountryTable();
        countryAreaBean.setPhoneCode(code);
        // With Num "11", a phone string of length 11 returns true and one of length 10 returns
        // false. A Num that is not numeric makes Integer.parseInt throw NumberFormatException.
        List<CountryTable> list = countryAreaBeanProvider.queryBuilder().where(CountryTableDao.Properties.PhoneCode.eq(code)).list();
        if (list.size() > 0) {
            String number = list.get(0).getNum();
            if (Integer.parseInt(number) == 0) {
                return true;
            } else {
                if (phone_num.length() == Integer.parseInt(number)) {
                    iscurrent = true;
                } else {
                    iscurrent = false;
                }
            }
        }else{
            // An unknown code is not rejected; the length check passes.
            return true;
        }
        return iscurrent;
    }

    /**
     * 根据region_code获取手机号码长度
     */
    public static int getPhoneLength(String phoneCode) {
        CountryTableDao countryAreaBeanProvider = CountryCodeDaoManager.getInstance().getSession().getCountryTableDao();
        CountryTable countryAreaBean = new CountryTable();
        countryAreaBean.setPhoneCode(phoneCode);
        List<CountryTable> list = countryAreaBeanProvider.queryBuilder().where(CountryTableDao.Properties.PhoneCode.eq(phoneCode)).list();
        if (list.size() > 0) {
            String number = list.get(0).getNum();
            if (Integer.parseInt(number) == 0) {
                return 0;
            } else {
                return Integer.parseInt(number);
            }
        }
        // Reached only when no row matches the code, so callers cannot tell an unknown code from
        // one with no fixed length.
        return 0;
    }
}
