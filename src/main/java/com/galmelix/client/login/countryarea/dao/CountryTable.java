package com.galmelix.client.login.countryarea.dao;

import com.galmelix.client.login.countryarea.utils.PinYinUtil;

/**
 * greenDAO entity of one country or region with its phone code (table COUNTRY_TABLE, read through
 * CountryTableDao). num is the required length of a phone number there ("0": any length);
 * isDeleted is "1" for a code the server has withdrawn. Sorted by the pinyin of the Chinese name.
 */
public class CountryTable implements Comparable<CountryTable> {

    private Long id;
    private String eName;
    private String cName;
    private String phoneCode;
    private String countryName;
    private String num;
    private String isDeleted;

    public CountryTable(Long id, String eName, String cName, String phoneCode, String countryName, String num,
                        String isDeleted) {
        this.id = id;
        this.eName = eName;
        this.cName = cName;
        this.phoneCode = phoneCode;
        this.countryName = countryName;
        this.num = num;
        this.isDeleted = isDeleted;
    }

    public CountryTable(String cName, String phoneCode, String num) {
        this.cName = cName;
        this.phoneCode = phoneCode;
        this.num = num;
    }

    public CountryTable() {
    }

    public Long getid() {
        return id;
    }

    public void setid(Long id) {
        this.id = id;
    }

    /** The same key under the name CountryAreaDialogFragment sets it by. */
    public void setId(Long id) {
        setid(id);
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public int compareTo(CountryTable other) {
        return PinYinUtil.getPinyin(cName).compareTo(PinYinUtil.getPinyin(other.cName));
    }
}
