/*
 * Serializable value holding the producer details behind a scanned trace code: five strings, read
 * and written only through plain getters and setters.
 */
package com.syveno.utils.domain;

import java.io.Serializable;

/**
 * TraceSweepInfo 追溯码信息: the producer behind a scanned trace code.
 */
public class TraceSweepInfo implements Serializable {

    /**
     * All five fields start null and no setter checks its input, so any of them may still be null
     * when read.
     */
    private String name;
    private String number;
    private String company;
    private String licensenumber;    //许可证号
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLicensenumber() {
        return licensenumber;
    }

    public void setLicensenumber(String licensenumber) {
        this.licensenumber = licensenumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
