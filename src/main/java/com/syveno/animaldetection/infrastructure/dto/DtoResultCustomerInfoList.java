package com.syveno.animaldetection.infrastructure.dto;

import java.util.List;

/**
 * Customer list returned next to the standard result code and message.
 */
public class DtoResultCustomerInfoList extends DtoBaseResultData {

    public List<DtoResultCustomerInfo> customers;

    public List<DtoResultCustomerInfo> getCustomers() {
        return customers;
    }

    public void setCustomers(List<DtoResultCustomerInfo> customers) {
        this.customers = customers;
    }
}
