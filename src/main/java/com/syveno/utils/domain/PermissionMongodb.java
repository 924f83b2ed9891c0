/*
 * Sugar ORM record linking a unique dna value to a seq value and its permission data. Only the
 * flag and the permission list carry @Expose, so Gson limited to exposed fields skips dna and seq.
 * getStringSeq is a helper that does not use the record's own fields.
 */
package com.syveno.utils.domain;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的序列查询权限表
 */

public class PermissionMongodb extends SugarRecord implements Serializable {

    /**
     * unique = true puts a UNIQUE constraint on the dna column.
     */
    @Column(name = "dna", unique = true)
    private String dna;

    private String seq;

    @Expose
    private String seqPermissionFlag;

    @Expose
    private List<String> seqPermissions;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getDna() {
        return dna;
    }

    public void setDna(String dna) {
        this.dna = dna;
    }

    public String getSeqPermissionFlag() {
        return seqPermissionFlag;
    }

    public void setSeqPermissionFlag(String seqPermissionFlag) {
        this.seqPermissionFlag = seqPermissionFlag;
    }

    public List<String> getSeqPermissions() {
        return seqPermissions;
    }

    public void setSeqPermissions(List<String> seqPermissions) {
        this.seqPermissions = seqPermissions;
    }

    /**
     * 将列表中的值以逗号拼接为字符串，出错时返回空串
     */
    public String getStringSeq(List<String> userIds) {
        // Joins the values with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an
        // empty list gives "". A null list fails inside the try, is printed, and also yields "".
        try {
            StringBuffer stringBuffer = new StringBuffer();
            String[] datas = userIds.toArray(new String[userIds.size()]);
            for (int i = 0; i < datas.length; i++) {
                stringBuffer.append(datas[i]);
                if (i != datas.length -1) {
                    stringBuffer.append(",");
                }
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
