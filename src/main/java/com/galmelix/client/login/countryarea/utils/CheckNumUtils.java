/*
 * Looks up the expected phone-number length for a dialling code in the local country table, then
 * either checks a number against it or returns it. Both methods query by PhoneCode and use only
 * the first matching row. Both treat a missing code or a stored length of 0 as having no length
 * rule.
 */
package com.galmelix.client.login.countryarea.utils;

import com.galmelix.client.greendao.CountryCodeDaoManager;
import com.galmelix.client.greendao.CountryTableDao;
import com.galmelix.client.login.countryarea.dao.CountryTable;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CheckNumUtils {
    /**
     * Returns true when the code is unknown or its length is 0; otherwise the length must match
     * exactly. For example, a stored "11" accepts "13800000000" (11 digits) and rejects a 10-digit
     * number. A null or non-numeric stored length makes Integer.parseInt throw
     * NumberFormatException to the caller.
     */
    public static boolean checkPhoneLength(String phoneNumber, String phoneCode){
        CountryTableDao countryTableDao = CountryCodeDaoManager.getInstance().getSession().getCountryTableDao();
        CountryTable countryTable = new CountryTable();
        countryTable.setPhoneCode(phoneCode);
        QueryBuilder<CountryTable> qb = countryTableDao.queryBuilder();
        List<CountryTable> list = qb.where(CountryTableDao.Properties.PhoneCode.eq(phoneCode)).list();
        if(list.size() > 0){
            CountryTable bean = list.get(0);
            String num = bean.getNum();
            if(Integer.parseInt(num) == 0){
                return true;
            }
            return phoneNumber.length() == Integer.parseInt(num);
        }
        return true;
    }
    /**
     * Returns the stored length for the code, or 0 when no row matches, so callers cannot tell an
     * unknown code from a stored 0.
     */
    public static int getPhoneLength(String phoneCode){
        CountryTableDao countryTableDao = CountryCodeDaoManager.getInstance().getSession().getCountryTableDao();
        CountryTable countryTable = new CountryTable();
        countryTable.setPhoneCode(phoneCode);
        QueryBuilder<CountryTable> qb = countryTableDao.queryBuilder();
        List<CountryTable> list = qb.where(CountryTableDao.Properties.PhoneCode.eq(phoneCode)).list();
        if(list.size() > 0){
            CountryTable bean = list.get(0);
            String num = bean.getNum();
            if(Integer.parseInt(num) == 0){
                return 0;
            }
            return Integer.parseInt(num);
        }
        return 0;
    }
}
