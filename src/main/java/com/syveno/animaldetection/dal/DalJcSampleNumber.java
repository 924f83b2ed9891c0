/*
 * Stores sample-number records through Sugar ORM and reads them back per user. Inserts are
 * reported asynchronously to an OnAddListener. Deletes are soft deletes by sample_id. Listing
 * filters on the inherited userId and a work directory type. getWhereUser and getTableIdName give
 * the SyncTable base its user filter and key column, and the two sync hooks are left empty.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;

import com.orm.util.NamingHelper;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.utils.domain.JcSampleNumber;

import java.util.ArrayList;
import java.util.List;

public class DalJcSampleNumber extends SyncTable<JcSampleNumber>{
    public void addJcSampleNumber(JcSampleNumber jcSampleNumber,
                                  OnAddListener listener) {
        // Java evaluates the argument first, so save runs on the calling thread before the
        // observable exists; the observable only carries the returned row id to the subscriber.
        observableSubscribe(createObservable(JcSampleNumber.save(jcSampleNumber)), new DalSubscriber<Long>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(Long aLong) {
                // Sugar's save returns the new row id, so any value above zero is reported as
                // Success and zero or negative as Fail.
                if (aLong > 0) {
                    listener.onCompleted(DalAddResultCategory.Success);
                } else {
                    listener.onCompleted(DalAddResultCategory.Fail);
                }
            }
        });
    }

    public boolean delete(JcSampleNumber t) {
        // The row is kept with delete_flag=1. sync_flag is reset to 0 only when a login user id is
        // present. The method returns true whether or not any row matched.
        JcSampleNumber.executeQuery("update " + NamingHelper.toSQLName(JcSampleNumber.class) + " set delete_flag=1"+(!TextUtils.isEmpty(getLoginUserId())?",sync_flag=0":"")+" where sample_id=?", t.getSampleId());
        return true;
    }

    public List<JcSampleNumber> getAllSampleNumberList(Integer workDirectoryType) {
        List<JcSampleNumber> list = new ArrayList<JcSampleNumber>();
        try {
            String where="";
            // Type 0 also takes rows of type 4: 0 gives "in (0,4)", while 2 gives "=2". A null
            // argument throws on unboxing here, and the catch below turns that into an empty list.
            if (workDirectoryType==0){
                where += " and work_directory_type in (" + workDirectoryType + ",4)";
            }else{
                where += " and work_directory_type=" + workDirectoryType;
            }
            // An empty userId also matches rows whose user_id is null; results come newest
            // create_time first.
            String sql = NamingHelper.toSQLName(JcSampleNumber.class) + " where delete_flag=0 and (user_id='" + userId + "'"
                    + (TextUtils.isEmpty(userId) ? " or user_id is null" : "") + ")" +where
                    + " order by create_time desc";
            return  JcSampleNumber.findWithQuery(JcSampleNumber.class, "select * from " + sql);
        } catch (Exception e) {
            e.printStackTrace();
            // Any query failure yields an empty list, never null.
            return list;
        }
    }

    @Override
    public void handleSyncDataInsert(JcSampleNumber t) {

    }

    @Override
    public void handleSyncDataUpdate(JcSampleNumber local, JcSampleNumber t) {

    }

    public  void deleteAll(){
        // Removes every row in the table, for all users, without a soft delete.
        JcSampleNumber.deleteAll(JcSampleNumber.class);
    }

    @Override
    public String getWhereUser() {
        String uid = "";
        if (MainApplication.loginUser != null) {
            // The uid is read from the static LoginUser.uid only while MainApplication.loginUser
            // is set; otherwise the filter becomes "user_id = ''".
            uid = LoginUser.uid;
        }
        return "user_id = '" + uid + "'";
    }

    @Override
    public String getTableIdName() {
        return "sample_id";
    }
}
