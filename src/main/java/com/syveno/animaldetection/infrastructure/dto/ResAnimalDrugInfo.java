/*
 * Result wrapping one AnimalDrugInfo record under the shared DtoBaseResultData fields. The record
 * holds sixteen String fields, each with a plain getter and setter. These store and return the
 * value unchanged, with no parsing, trimming or null checks. Any date, number or code held in them
 * must therefore be checked by the caller.
 */
package com.syveno.animaldetection.infrastructure.dto;

public class ResAnimalDrugInfo extends DtoBaseResultData {
    /**
     * Null until setInfo runs; getInfo then returns that same instance, not a copy.
     */
    private AnimalDrugInfo info;

    public AnimalDrugInfo getInfo() {
        return info;
    }

    public void setInfo(AnimalDrugInfo info) {
        this.info = info;
    }

    /**
     * Declared as a non-static inner class, so each AnimalDrugInfo is bound to an enclosing
     * ResAnimalDrugInfo instance and keeps a reference to it. Code outside must create one as
     * outer.new AnimalDrugInfo().
     */
    public class AnimalDrugInfo {
        private String zsm;
        private String cpmc;
        private String scqy;
        private String yplx;
        private String jx;
        private String pzwh;
        private String cpph;
        private String scrq;
        private String sxrq;
        private String cpgz;
        private String zxtmdw;
        private String zxbzdw;
        private String tmbzjb;
        private String tmjb;
        private String fwmdd;
        private String cxcs;

        /**
         * Each getter below returns its field as stored, and each setter replaces only its own
         * field, touching neither the other fields nor the outer object.
         */
        public String getZsm() {
            return zsm;
        }

        public void setZsm(String zsm) {
            this.zsm = zsm;
        }

        public String getCpmc() {
            return cpmc;
        }

        public void setCpmc(String cpmc) {
            this.cpmc = cpmc;
        }

        public String getScqy() {
            return scqy;
        }

        public void setScqy(String scqy) {
            this.scqy = scqy;
        }

        public String getYplx() {
            return yplx;
        }

        public void setYplx(String yplx) {
            this.yplx = yplx;
        }

        public String getJx() {
            return jx;
        }

        public void setJx(String jx) {
            this.jx = jx;
        }

        public String getPzwh() {
            return pzwh;
        }

        public void setPzwh(String pzwh) {
            this.pzwh = pzwh;
        }

        public String getCpph() {
            return cpph;
        }

        public void setCpph(String cpph) {
            this.cpph = cpph;
        }

        public String getScrq() {
            return scrq;
        }

        public void setScrq(String scrq) {
            this.scrq = scrq;
        }

        public String getSxrq() {
            return sxrq;
        }

        public void setSxrq(String sxrq) {
            this.sxrq = sxrq;
        }

        public String getCpgz() {
            return cpgz;
        }

        public void setCpgz(String cpgz) {
            this.cpgz = cpgz;
        }

        public String getZxtmdw() {
            return zxtmdw;
        }

        public void setZxtmdw(String zxtmdw) {
            this.zxtmdw = zxtmdw;
        }

        public String getZxbzdw() {
            return zxbzdw;
        }

        public void setZxbzdw(String zxbzdw) {
            this.zxbzdw = zxbzdw;
        }

        public String getTmbzjb() {
            return tmbzjb;
        }

        public void setTmbzjb(String tmbzjb) {
            this.tmbzjb = tmbzjb;
        }

        public String getTmjb() {
            return tmjb;
        }

        public void setTmjb(String tmjb) {
            this.tmjb = tmjb;
        }

        public String getFwmdd() {
            return fwmdd;
        }

        public void setFwmdd(String fwmdd) {
            this.fwmdd = fwmdd;
        }

        public String getCxcs() {
            return cxcs;
        }

        public void setCxcs(String cxcs) {
            this.cxcs = cxcs;
        }
    }
}
