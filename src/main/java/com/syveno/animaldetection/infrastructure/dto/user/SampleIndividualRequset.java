/*
 * Holds a result code and message together with a list of individuals, each an EntityListBean with
 * an id, a name and a ybNumber. Both levels are serializable beans with public fields and plain
 * accessors. The list stays null until set.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import java.io.Serializable;
import java.util.List;

/**
 * 样本的个体列表
 */
public class SampleIndividualRequset implements Serializable {

    public String resultCode;
    public String resultMessage;
    public List<EntityListBean> entityList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public List<EntityListBean> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<EntityListBean> entityList) {
        this.entityList = entityList;
    }

    /**
     * 个体, listed by its number
     */
    public static class EntityListBean implements Serializable {

        public String id;
        public String name;
        public String ybNumber;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getYbNumber() {
            return ybNumber;
        }

        public void setYbNumber(String ybNumber) {
            this.ybNumber = ybNumber;
        }

        /**
         * Returns ybNumber alone, so any list or adapter that shows these objects through toString
         * shows the number, not the name. A null ybNumber makes this return null.
         */
        @Override
        public String toString() {
            return ybNumber;
        }
    }

}
