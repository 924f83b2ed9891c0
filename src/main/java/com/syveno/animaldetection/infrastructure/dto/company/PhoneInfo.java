/*
 * Holds one contact: a name, a number and a work address, all strings. The number is kept as text,
 * so leading zeros or a plus sign survive, and no format check is made.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import java.io.Serializable;

/**
 * 通讯录联系人
 */
public class PhoneInfo implements Serializable {

    public String name;
    public String number;
    public String workAddress;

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

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }
}
