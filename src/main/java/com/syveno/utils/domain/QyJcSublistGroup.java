/*
 * BaseSync record for a subgroup within a sample group, holding a name, remark, pig details and an
 * order index. Its natural order comes from createTime. The setters store values as given, without
 * trimming. sublistId is @Unique for Sugar ORM and is mapped to the property "id" through
 * MapProperty.
 */
package com.syveno.utils.domain;

import android.support.annotation.NonNull;

import com.orm.dsl.Unique;
import com.syveno.utils.annotation.MapProperty;

import java.util.Date;

/**
 * Qy_Jc_Sublist_Group 亚组信息 
 */
public class QyJcSublistGroup extends BaseSync implements Comparable<QyJcSublistGroup>{

    @Unique
    @MapProperty(mapProperty = "id")
    private String sublistId;                    //关联mongodb标识
    private Date createTime;				    //创建时间
    private Date updateTime;					//更新信息
    private String sampleGroupId;               //所属分组
    private String name;						//亚组名称
    private String remark;						//备注
    private String pigType;                      //猪种
    private String piggery;                      //猪场
    private String pigEarTag;                    //耳号
    private String pigAge;                       //猪龄
    /**
     * Stored only: compareTo ignores it, so sorting by order index needs a separate comparator.
     */
    private Integer orderIndex;

    public String getSublistId() {
        return sublistId;
    }

    public void setSublistId(String sublistId) {
        this.sublistId = sublistId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getSampleGroupId() {
        return sampleGroupId;
    }

    public void setSampleGroupId(String sampleGroupId) {
        this.sampleGroupId = sampleGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getPiggery() {
        return piggery;
    }

    public void setPiggery(String piggery) {
        this.piggery = piggery;
    }

	public String getPigType() {
		return pigType;
	}

	public void setPigType(String pigType) {
		this.pigType = pigType;
	}

	public String getPigEarTag() {
		return pigEarTag;
	}

	public void setPigEarTag(String pigEarTag) {
		this.pigEarTag = pigEarTag;
	}

	public String getPigAge() {
		return pigAge;
	}

	public void setPigAge(String pigAge) {
		this.pigAge = pigAge;
	}

	@Override
	public int compareTo(@NonNull QyJcSublistGroup another) {
		// A null argument is treated as equal rather than rejected.
		if (another == null  || this == null)
			return 0;
		// Compares the other object's time against this one's, which reverses the natural Date
		// order so newer groups sort first. If A was created before B, A.compareTo(B) is positive
		// and B comes ahead. Both create times must be set, since calling compareTo on a null
		// Date, or passing null to Date.compareTo, throws.
		return another.getCreateTime().compareTo(this.getCreateTime());
	}
}
