/*
 * Manages the SequenceUserInfo rows that link a user to a sequence: creating or refreshing a link,
 * stamping its update time on use, checking existence, and listing the user's links or those
 * awaiting sync. Most queries use the inherited userId field. getWhereUser builds its own filter
 * from the login uid, falling back to ConfigRestrictionUsage when that uid is empty. New or
 * refreshed links get sync_flag 0, which listNeedSync selects.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;

import com.orm.util.NamingHelper;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.utils.IdUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.SequenceUserInfo;

import java.util.Date;
import java.util.List;

public class DalSequenceUser extends SyncTable<SequenceUserInfo> {
    public List<SequenceUserInfo> listExistentSequence(){
        // Live links of this user whose sequence_id has no row in the sequence_info table.
        String sql = " where delete_flag=0 and sequence_id not in(select sequence_id from sequence_info) and "+getWhereUser();
        sql = NamingHelper.toSQLName(SequenceUserInfo.class) + sql;
        return  SequenceUserInfo
                .findWithQuery(SequenceUserInfo.class, "select * from " + sql);
    }

    public void updateUseTime(final String sequenceId){
        // doUpdateUseTime runs on the calling thread while the argument is evaluated; the saved id
        // it yields is ignored by the empty onNext.
        observableChildSubscribe(createObservable(doUpdateUseTime(sequenceId)), new DalSubscriber<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    private long doUpdateUseTime(final String sequenceId){
        // Sets update_time, the column DalSequence sorts on, so a used sequence moves to the front
        // of the user's list; returns 0 when no live link exists.
        List<SequenceUserInfo>list = SequenceUserInfo.find(SequenceUserInfo.class,"sequence_id = ? and user_id = ? and delete_flag=0", sequenceId,userId);
        if(null!=list&&list.size()>0){
            SequenceUserInfo sequenceUserInfo = list.get(0);
            sequenceUserInfo.setUpdateTime(new Date());
            return sequenceUserInfo.save();
        }
        return 0;
    }

    public boolean isExist(String uid,String sequnceId){
        return SequenceUserInfo.count(SequenceUserInfo.class, "user_id = ? and sequence_id=? and delete_flag=0", new String[]{uid,sequnceId}) > 0;
    }

    public long addSequenceUser(String sequenceId) {
        SequenceUserInfo info = null;
        // An existing live link is reused rather than inserting a second one; otherwise a new link
        // gets a UUID mapping id, default columns, the user and sequence ids, and a create time.
        if(isExist(userId, sequenceId)){
            List<SequenceUserInfo>list=SequenceUserInfo.find(SequenceUserInfo.class, "user_id = ? and sequence_id=? and delete_flag=0",userId,sequenceId);
            if(null!=list&&list.get(0)!=null)
            {
                info=list.get(0);
            }
        }else{
            info = new SequenceUserInfo();
            info.setCreateTime(new Date());
            info.setMappingId(IdUtils.getUUID());
            info.setDefaultColumnValue();
            info.setUserId(userId);
            info.setSequenceId(sequenceId);
            info.setCreateTime(new Date());
        }

        // Returns 0 when no link object could be obtained.
        if(null==info){
            return 0;
        }
        // Both paths stamp update_time now and reset sync_flag to 0, so the link is selected by
        // listNeedSync.
        info.setUpdateTime(new Date());
        info.setSyncFlag(0);
        //存在就替换更新,否则插入一条
        return SequenceUserInfo.save(info);
    }

    public List<SequenceUserInfo> getSequenceUserInfoList(){
        List<SequenceUserInfo> list = SequenceUserInfo.find(SequenceUserInfo.class, "user_id = ? and delete_flag=0",userId);
        return list;
    }

    @Override
    public List<SequenceUserInfo> listNeedSync(){
        // getWhereUser here always returns a user_id clause, so the user filter is always
        // appended; deleted links are included, and an empty result becomes null.
        String where = StringUtils.isNotBlank(getWhereUser()) ? " and " + getWhereUser() : "";
        List<SequenceUserInfo>list = SequenceUserInfo.find(SequenceUserInfo.class,
                "sync_flag = ?" + where, "0");
        if(null!=list&&list.size()>0)
        {
            return list;
        }
        return null;
    }

    @Override
    public void handleSyncDataInsert(SequenceUserInfo t) {

    }

    @Override
    public void handleSyncDataUpdate(SequenceUserInfo local, SequenceUserInfo t) {

    }

    @Override
    public String getWhereUser() {
        String uid = "";
        if (MainApplication.loginUser != null) {
            uid = LoginUser.uid;
        }
        // With no login uid, the value from ConfigRestrictionUsage is used as the uid.
        if (TextUtils.isEmpty(uid)){
            uid = ConfigRestrictionUsage.getInstance().getUserUid();
        }
        // A uid of "u1" gives the clause "user_id = 'u1'".
        return "user_id = '" + uid + "'";
    }

    @Override
    public String getTableIdName() {
        return "mapping_id";
    }
}
