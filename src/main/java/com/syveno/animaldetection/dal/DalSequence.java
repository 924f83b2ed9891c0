/*
 * Reads and writes sequences through a per-user mapping table: SequenceInfo rows hold the sequence
 * data and SequenceUserInfo rows, handled by DalSequenceUser, tie a user to a sequence with times
 * and delete/sync flags. List queries first page through the user's live mappings, newest update
 * first, then load the matching SequenceInfo rows and copy the mapping's times onto them, so
 * results follow mapping order. Adding saves SequenceInfo rows and then creates or refreshes a
 * mapping for each. Deleting only soft-deletes the current user's mapping.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;
import android.util.Log;

import com.orm.util.NamingHelper;
import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.SequenceInfo;
import com.syveno.utils.domain.SequenceUserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

public class DalSequence extends SyncTable<SequenceInfo> {
    private final String TAG = getClass().getSimpleName();
    private DalSequenceUser dalSequenceUser = new DalSequenceUser();

    public void getLatestUseSequence(final OnQueryListener listener ){
        // defer postpones getSequenceInfos until subscription, so the query runs on the
        // subscription's scheduler instead of the calling thread.
        observableSubscribe(Observable.defer(new Func0<Observable<List<SequenceInfo>>>() {
            @Override
            public Observable<List<SequenceInfo>> call() {
                // Page size 1 at offset 0 returns at most the single sequence whose mapping was
                // updated most recently.
                return createObservable(getSequenceInfos(1,0,true));
            }
        }), new DalSubscriber<List<SequenceInfo>>(){

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(List<SequenceInfo> sequenceInfoList) {
                // With no mapped sequence the listener receives null.
                if (sequenceInfoList!=null&&sequenceInfoList.size()>0){
                    listener.onCompleted(sequenceInfoList.get(0));
                }else{
                    listener.onCompleted(null);
                }
            }
        });
    }

    public SequenceInfo getSequenceInfo(String sequenceId) {
        // A sequence is returned only when the current login user has a live mapping to it;
        // otherwise null, without querying SequenceInfo.
        if(dalSequenceUser.isExist(getLoginUserId(), sequenceId)) {
            try {
                String sql = "from " + NamingHelper.toSQLName(SequenceInfo.class)
                        + " where sequence_id=? and delete_flag=0" + " limit 1";
                List<SequenceInfo> list = SequenceInfo
                        .findWithQuery(SequenceInfo.class, "select * " + sql, sequenceId);
                if (list != null && list.size() > 0) return list.get(0);
            } catch (Exception e) {
                // Errors are logged and fall through to a null result.
                Log.e(TAG, "getSequenceInfo: " + (e != null ? e.getMessage() : ""));
            }
        }
        return null;
    }

    public void getAllSequenceInfoByUseDes(int pageSize, int pageNo,
                                     final OnQueryListener listener) {
        // pageNo is zero-based: pageSize 20 and pageNo 2 give offset 40, the 41st to 60th
        // mappings.
        int offset = pageSize * pageNo;
        // getSequenceInfos runs here on the calling thread while the argument is evaluated, before
        // any subscription.
        observableSubscribe(createObservable(getSequenceInfos(pageSize, offset, true)), new DalSubscriber<List<SequenceInfo>>() {

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(List<SequenceInfo> sequenceInfoList) {
                listener.onCompleted(sequenceInfoList);
            }
        });
    }

    public void getAllSequenceInfoByOffset(int pageSize, int offset, final OnQueryListener listener ){
        // Same as the paged query, but the caller passes the row offset directly.
        observableSubscribe(createObservable(getSequenceInfos(pageSize, offset,false)), new DalSubscriber<List<SequenceInfo>>(){

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(List<SequenceInfo> sequenceInfoList) {
                listener.onCompleted(sequenceInfoList);
            }
        });
    }

    public void addSequence(final List<SequenceInfo> sequenceInfoList, final OnAddListener listener) {
        // Observable.create runs the save loop only when subscribed, so the saves happen on io.
        Observable observable = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                for (SequenceInfo sequenceInfo : sequenceInfoList) {
                    // A live row with the same sequence_id is deleted before saving, leaving one
                    // live row per sequence_id afterwards.
                    if (isExist(sequenceInfo.getSequenceId())) {
                        SequenceInfo.deleteAll(SequenceInfo.class, "sequence_id = ? and delete_flag=0", sequenceInfo.getSequenceId());
                    }
                    // Every saved sequence gets the current time as its create time.
                    sequenceInfo.setCreateTime(new Date());
                    SequenceInfo.save(sequenceInfo);
                }
                // A single null is emitted to signal that all saves finished; onCompleted is never
                // sent.
                subscriber.onNext(null);
            }
        });
        DalRx.observableSubscribe(observable, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(Object o) {
                // Mappings are written in onNext, after all SequenceInfo saves. The result is
                // Success if at least one mapping save returned a positive id: results 0, 5, 0
                // give Success, and an empty input list gives Fail.
                boolean bb = false;
                for (SequenceInfo sequenceInfo : sequenceInfoList) {
                    long nn = dalSequenceUser.addSequenceUser(sequenceInfo.getSequenceId());
                    if (!bb && nn > 0) {
                        bb = true;
                    }
                }
                if (bb) {
                    listener.onCompleted(DalAddResultCategory.Success);
                } else {
                    listener.onCompleted(DalAddResultCategory.Fail);
                }
            }
        });
    }

    public boolean delete(SequenceInfo sequenceInfo) {
        List<SequenceUserInfo> listInfo = SequenceUserInfo.find(SequenceUserInfo.class,
                "user_id = ? and sequence_id = ? and delete_flag=0 order by update_time,use_time", userId, sequenceInfo.getSequenceId());
        SequenceUserInfo sequenceUserInfo = null;
        if (listInfo != null && listInfo.size() > 0) sequenceUserInfo = listInfo.get(0);
        // With no mapping there is nothing to remove and true is returned; the SequenceInfo row
        // itself is never changed here.
        if (sequenceUserInfo == null) return true;
        sequenceUserInfo.setDeleteFlag(1);
        // sync_flag 0 lets the deletion be picked up by listNeedSync in DalSequenceUser.
        sequenceUserInfo.setSyncFlag(0);
        final long temp = sequenceUserInfo.save();
        if (temp > 0) {
            return true;
        }
        return false;
    }

    public boolean isExist(String sequenceId) {
        // Counts live SequenceInfo rows for any user, unlike DalSequenceUser.isExist.
        return SequenceInfo.count(SequenceInfo.class, "sequence_id = ? and delete_flag=0", new String[]{sequenceId}) > 0;
    }

    private List<SequenceInfo> getSequenceInfos(int pageSize, int offset, boolean useDes) {
        List<SequenceInfo> list = new ArrayList<>(); //返回的数据
        // One page of the user's live mappings: an empty userId also matches null user_id, ordered
        // by update_time then create_time, newest first.
        String sql = NamingHelper.toSQLName(SequenceUserInfo.class) + " where (user_id ='" + userId + "'"
                + (TextUtils.isEmpty(userId) ? " or user_id is null" : "") +
                ") and delete_flag=0 order by update_time desc,create_time desc limit " + pageSize + " offset " + offset;
        List<SequenceUserInfo> list2 = SequenceUserInfo.
                findWithQuery(SequenceUserInfo.class, "select * from " + sql);
        // No mappings means an empty list, and the second query is skipped.
        if (list2 == null || list2.size() == 0) return list;
        // The same paged mapping query is used as the subquery, so only sequences on this page are
        // loaded.
        String sql2 = NamingHelper.toSQLName(SequenceInfo.class) + " where sequence_id in ("
                + "select sequence_id from " + sql + ")";
        List<SequenceInfo> list3 = SequenceInfo
                .findWithQuery(SequenceInfo.class, "select * from " + sql2);
        List<SequenceInfo> allList = new ArrayList<>();
        // Looping over mappings outside keeps the mapping order. Each mapping takes the first
        // SequenceInfo with its id, and a mapping with no SequenceInfo is skipped. Update and
        // create times shown are the mapping's, not the sequence's.
        for (SequenceUserInfo sequenceUserInfo : list2) {
            for (SequenceInfo sequenceInfo : list3) {
                if (sequenceInfo.getSequenceId().equals(sequenceUserInfo.getSequenceId())) {
                    sequenceInfo.setUpdateTime(sequenceUserInfo.getUpdateTime());
                    sequenceInfo.setCreateTime(sequenceUserInfo.getCreateTime());
                    allList.add(sequenceInfo);
                    break;
                }
            }
        }
        // Flags come from a second, unpaged load of all the user's mappings.
        setUserSync(allList);// 只要是查询后的直接赋值sync字段
        return allList;
    }

    public void sequenceQuery(final String query,final OnQueryListener listener) {// 模糊查询
        final String sqliteQuery = StringUtils.sqliteEscape(query);
        observableSubscribe(createObservable(getSequenceQueryInfos(sqliteQuery)), new DalSubscriber<List<SequenceInfo>>() {

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(List<SequenceInfo> sequenceInfoList) {
                listener.onCompleted(sequenceInfoList);
            }
        });
    }

    private List<SequenceInfo> getSequenceQueryInfos(String query) {
        List<SequenceInfo> list = new ArrayList<>(); //返回的数据
        // Unlike getSequenceInfos there is no limit or offset, so all of the user's live mappings
        // are searched.
        String sql = NamingHelper.toSQLName(SequenceUserInfo.class) + " where (user_id ='" + userId + "'"
                + (TextUtils.isEmpty(userId) ? " or user_id is null" : "") +
                ") and delete_flag=0  order by update_time desc,create_time desc ";
        List<SequenceUserInfo> list2 = SequenceUserInfo.
                findWithQuery(SequenceUserInfo.class, "select * from " + sql);
        if (list2 == null || list2.size() == 0) return list;
        String sql2 = NamingHelper.toSQLName(SequenceInfo.class) + " where sequence_id  in ("
                + "select sequence_id from " + sql + ")and (test_project like ? or sequence_number like ?)";
        List<SequenceInfo> list3 = SequenceInfo
                .findWithQuery(SequenceInfo.class, "select * from " + sql2,"%"+query+"%","%"+query+"%");
        List<SequenceInfo> allList = new ArrayList<>();
        for (SequenceUserInfo sequenceUserInfo : list2) {
            for (SequenceInfo sequenceInfo : list3) {
                if (sequenceInfo.getSequenceId().equals(sequenceUserInfo.getSequenceId())) {
                    sequenceInfo.setUpdateTime(sequenceUserInfo.getUpdateTime());
                    sequenceInfo.setCreateTime(sequenceUserInfo.getCreateTime());
                    allList.add(sequenceInfo);
                    break;
                }
            }
        }
        // setUserSync is not applied here, so sync flags stay as stored on the SequenceInfo rows.
        return allList;
    }

    @Override
    public void handleSyncDataInsert(SequenceInfo t) {

    }

    @Override
    public void handleSyncDataUpdate(SequenceInfo local, SequenceInfo t) {

    }

    /**
     * For each sequence, the first mapping with the same id supplies the sync flag; sequences with
     * no mapping keep their own flag.
     */
    void setUserSync(List<SequenceInfo>sequenceInfoList){
        List<SequenceUserInfo>userInfoList = dalSequenceUser.getSequenceUserInfoList();
        for (SequenceInfo sequenceInfo:sequenceInfoList){
            for(SequenceUserInfo sequenceUserInfo:userInfoList){
                if (sequenceInfo.getSequenceId().equals(sequenceUserInfo.getSequenceId())){
                    sequenceInfo.setSyncFlag(sequenceUserInfo.getSyncFlag());
                    break;
                }
            }
        }
    }

    @Override
    public String getWhereUser() {
        // An empty string applies no user filter to SequenceInfo.
        return "";
    }

    @Override
    public String getTableIdName() {
        return "sequence_id";
    }
}
