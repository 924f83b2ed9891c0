/*
 * Stores the numbered entries that belong to one sample number through Sugar ORM. Inserts are
 * reported asynchronously to a listener. Deletes set delete_flag by sample_info_id. Reads return
 * live entries by number_index, or unsynced entries (sync_flag=0) when a login user id exists.
 * Both reads return null rather than an empty list. Sync hooks are empty, and getWhereUser applies
 * no user filter.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;

import com.orm.util.NamingHelper;
import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.utils.domain.JcSampleNumberInfo;

import java.util.List;

public class DalJcSampleNumberInfo extends SyncTable<JcSampleNumberInfo> {
    public void addJcSampleNumberInfo(JcSampleNumberInfo jcSampleNumberInfo,
                                     OnAddListener listener) {
        // save is evaluated on the calling thread before the observable is built; only its row id
        // reaches onNext, where a positive id means Success.
        observableSubscribe(createObservable(JcSampleNumberInfo.save(jcSampleNumberInfo)), new DalSubscriber<Long>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(Long aLong) {
                if (aLong > 0) {
                    listener.onCompleted(DalAddResultCategory.Success);
                } else {
                    listener.onCompleted(DalAddResultCategory.Fail);
                }
            }
        });
    }

    public boolean delete(JcSampleNumberInfo t) {
        // Soft delete: delete_flag is set to 1, and sync_flag is set to 0 only with a login user
        // id present; the method always returns true.
        JcSampleNumberInfo.executeQuery("update " + NamingHelper.toSQLName(JcSampleNumberInfo.class) + " set delete_flag=1"+(!TextUtils.isEmpty(getLoginUserId())?",sync_flag=0":"")+" where sample_info_id=?", t.getSampleInfoId());
        return true;
    }

    public List<JcSampleNumberInfo> getAllSampleNumberInfoList(String sampleNumberId) {
        // An empty sampleNumberId also matches entries with a null sample_number_id; rows come in
        // number_index order.
        String sql = NamingHelper.toSQLName(JcSampleNumberInfo.class) + " where delete_flag=0 and (sample_number_id = ?"
                + (TextUtils.isEmpty(sampleNumberId) ? " or sample_number_id is null" : "") + ") order by number_index";
        List<JcSampleNumberInfo>list = JcSampleNumberInfo
                .findWithQuery(JcSampleNumberInfo.class, "select * from " + sql, String.valueOf(sampleNumberId));
        // An empty result becomes null, so callers must check for null, not just size.
        if(null!=list&&list.size()>0)
        {
            return list;
        }
        return null;
    }


    public List<JcSampleNumberInfo> listNeedSync(String sampleNumberId) {
        // Without a login user id this returns null before querying.
        if (TextUtils.isEmpty(getLoginUserId()))return null;
        // No delete_flag filter, so soft-deleted entries with sync_flag=0 are returned too.
        String sql = NamingHelper.toSQLName(JcSampleNumberInfo.class) + " where sync_flag=0 and (sample_number_id = ?"+ (TextUtils.isEmpty(sampleNumberId) ? " or sample_number_id is null" : "") + ")";
        List<JcSampleNumberInfo>list = JcSampleNumberInfo
                .findWithQuery(JcSampleNumberInfo.class, "select * from " + sql, String.valueOf(sampleNumberId));
        if(null!=list&&list.size()>0)
        {
            return list;
        }
        return null;
    }

    @Override
    public void handleSyncDataInsert(JcSampleNumberInfo t) {

    }

    @Override
    public void handleSyncDataUpdate(JcSampleNumberInfo local, JcSampleNumberInfo t) {

    }

    @Override
    public String getTableIdName() {
        return "sample_info_id";
    }

    @Override
    public String getWhereUser() {
        // An empty string places no user restriction on this table.
        return "";
    }
}
