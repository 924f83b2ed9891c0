/*
 * Plain bean for antibody details. Every value, including the immunisation date, is a String
 * stored and returned as given, with no parsing, trimming or validation. It extends no persistence
 * base class.
 */
package com.syveno.utils.domain;

/**
 * 抗体信息实体
 */
public class AntiBodyInfo {

    /**
     * 免疫时间
     */
    private String immuneDate;

    /**
     * 登记证号
     */
    private String licensenumber;

    /**
     * 生产厂家
     */
    private String company;

    /**
     * 生产批号
     */
    private String productiondate;

    public String getImmuneDate() {
        return immuneDate;
    }

    public void setImmuneDate(String immuneDate) {
        this.immuneDate = immuneDate;
    }

    public String getLicensenumber() {
        return licensenumber;
    }

    public void setLicensenumber(String licensenumber) {
        this.licensenumber = licensenumber;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProductiondate() {
        return productiondate;
    }

    public void setProductiondate(String productiondate) {
        this.productiondate = productiondate;
    }
}
