/*
 * Keeps detection results, sample groups and debug operation logs in the local Sugar ORM database,
 * and pushes those logs to the server. Most public methods build a raw SQL string, run it through
 * the entity's static query helpers, and either return the rows or pass them to a listener through
 * observableSubscribe. Deletion is soft: rows get delete_flag=1, and every list query filters on
 * delete_flag=0. Edits set sync_flag=0 while a login user id is present, and sync() later sets it
 * back to 1. Result lists are narrowed to a directory and creating user, and each result gets the
 * SequenceInfo whose sequenceId matches its reagent sequence.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;
import android.util.Log;

import com.orm.util.NamingHelper;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.animaldetection.factoryAgentMvp.been.ExpandableSampleDetection;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.OperationUpload;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.LogDebugMongodb;
import com.syveno.utils.domain.QyJcSampleGroup;
import com.syveno.utils.domain.QyJcSublistGroup;
import com.syveno.utils.domain.SequenceInfo;

import java.util.ArrayList;
import java.util.List;

public class DalDetectionResult extends SyncTable<DetectionResultInfo> {
    /*
    检测结果记录
     */

    /**
     * 添加检测记录
     */
    public void addDetectionResult(final DetectionResultInfo info, final OnAddListener listener) {
        // DetectionResultInfo.save(info) is an argument, so the insert runs on the caller's thread
        // before createObservable receives its id; only delivery of the result goes through the
        // subscriber.
        observableSubscribe(createObservable(DetectionResultInfo.save(info)), new DalSubscriber<Long>() {
            @Override
            public void onError(Throwable throwable) {
                listener.onFailure(throwable);
            }

            @Override
            public void onNext(Long aLong) {
                // A positive returned id counts as a stored row; zero or a negative value is
                // reported as Fail, not as an error.
                if (aLong > 0) {
                    listener.onCompleted(DalAddResultCategory.Success);
                } else {
                    listener.onCompleted(DalAddResultCategory.Fail);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 获取相应样品数据
     */
    public List<QyJcSublistGroup> getTheSample(String sampleId) {
        try {
            StringBuilder sb_wheres = new StringBuilder();
            // An empty or null sampleId adds "or sample_group_id is null", so rows with no group
            // are returned too. A null id binds as the text "null" through String.valueOf. Any
            // exception is printed and the method returns null, not an empty list.
            sb_wheres.append("select * from ").append(NamingHelper.toSQLName(QyJcSublistGroup.class))
                    .append(" where (sample_group_id = ?")
                    .append(TextUtils.isEmpty(sampleId) ? " or sample_group_id is null" : "")
                    .append(") and delete_flag=0 order by order_index asc");
            return QyJcSublistGroup.findWithQuery(QyJcSublistGroup.class, sb_wheres.toString(), String.valueOf(sampleId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得样品组
     */
    private List<QyJcSampleGroup> getSubSampleListByLimitOffset(int limit, int offset) {
        List<QyJcSampleGroup> listResult = null;
        try {
            String tableName = NamingHelper.toSQLName(QyJcSampleGroup.class);
            String sql = "select * from " + tableName + " where user_id = ? and delete_flag=0";
            // limit and offset are concatenated into the SQL as raw numbers, and offset counts
            // rows. Any failure is swallowed and leaves listResult null, which the listener then
            // receives as the result.
            listResult = QyJcSampleGroup.findWithQuery(QyJcSampleGroup.class, sql + " order by update_time desc limit " + limit + " offset " + offset, String.valueOf(getLoginUserId()));
        } catch (Exception e) {
        }
        return listResult;
    }

    /**
     * 获取样品组数据
     */
    public void getSubSqampleByLimitOffset(int limit, int offset, final OnQueryListener listener) {
        // The query runs while the argument is evaluated, before subscription, so a failure inside
        // it cannot reach onError; it arrives as a null list in onNext.
        observableSubscribe(createObservable(getSubSampleListByLimitOffset(limit, offset)), new DalSubscriber<List<QyJcSampleGroup>>() {
            @Override
            public void onError(Throwable throwable) {
                listener.onFailure(throwable);
            }

            @Override
            public void onNext(List<QyJcSampleGroup> qyJcSampleGroups) {
                listener.onCompleted(qyJcSampleGroups);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                unsubscribe();
            }
        });
    }


    /**
     * 修改检测结果
     */
    public void updateDetectionResult(DetectionResultInfo info, String detection) {
        StringBuilder sbsql = new StringBuilder();

        // delete_flag=0 also restores a soft-deleted row. sync_flag=0 queues the row for sync only
        // when getLoginUserId() is non-empty. The timestamp is written as milliseconds straight
        // into the SQL.
        sbsql.append("update ")
                .append(NamingHelper.toSQLName(DetectionResultInfo.class))
                .append(" set delete_flag=0")
                .append(!TextUtils.isEmpty(getLoginUserId()) ? ",sync_flag=0" : "")
                .append(",detection=?")
                .append(",update_time=").append(System.currentTimeMillis())
                .append(" where result_id=?");
        String sql = sbsql.toString();
        // Bind order must follow the placeholders: detection for "detection=?", then the result id
        // for "result_id=?".
        DetectionResultInfo.executeQuery(sql, detection, info.getResultId());
    }

    public void saveOperationRecord(LogDebugMongodb operationRecord) {
        operationRecord.save();
    }

    /**
     * 保存并上传操作记录
     */
    public void saveOperationRecordAndUpload(LogDebugMongodb operationRecord) {
        // The save must come first so the new record is in the table that updateOperationRecord
        // reads. The upload then sends every stored record, including older ones.
        operationRecord.save();
        updateOperationRecord();
    }

    /**
     * 查询样品的检测结果
     */
    public void findSampleResult(String sampleGroupId, final OnQueryListener listener) {
        // childSampleResult runs synchronously here while the argument is built, including one
        // query per sub-sample.
        observableSubscribe(createObservable(childSampleResult(sampleGroupId)), new DalSubscriber<List<ExpandableSampleDetection>>() {
            @Override
            public void onError(Throwable throwable) {
                listener.onFailure(throwable);
            }

            @Override
            public void onNext(List<ExpandableSampleDetection> expandableSampleDetections) {

                listener.onCompleted(expandableSampleDetections);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                unsubscribe();
            }
        });
    }

    /**
     * 获得样品组下的子样品及其检测结果
     */
    private List<ExpandableSampleDetection> childSampleResult(String sampleId) {
        StringBuilder sb_wheres = new StringBuilder();
        sb_wheres.append("select * from ").append(NamingHelper.toSQLName(QyJcSublistGroup.class))
                .append(" where (sample_group_id = ?")
                .append(TextUtils.isEmpty(sampleId) ? " or sample_group_id is null" : "")
                .append(") and delete_flag=0 order by order_index asc");
        // The same group filter is used as in getTheSample, so an empty sampleId also pulls in
        // sub-samples whose group is null.
        List<QyJcSublistGroup> mlist = QyJcSublistGroup.<QyJcSublistGroup>findWithQuery(QyJcSublistGroup.class, sb_wheres.toString(), String.valueOf(sampleId));
        List<ExpandableSampleDetection> sampleDetections = new ArrayList<ExpandableSampleDetection>();
        String tableName = NamingHelper.toSQLName(SequenceInfo.class);
        // All SequenceInfo rows are loaded once and then matched in memory against every result.
        List<SequenceInfo> mSequences = SequenceInfo.<SequenceInfo>findWithQuery(SequenceInfo.class, "select * from " + tableName);
        for (int i = 0; i < mlist.size(); i++) {
            QyJcSublistGroup ps = mlist.get(i);
            String sublistId = ps.getSublistId();
            StringBuilder stringBuilder = new StringBuilder();
            // Results are tied to a sub-sample through ext5 and listed newest first. When the
            // sublistId is empty, the extra clause tests sample_group_id rather than ext5.
            stringBuilder.append("select * from ").append(NamingHelper.toSQLName(DetectionResultInfo.class))
                    .append(" where (ext5 = ?").append(TextUtils.isEmpty(sublistId) ? " or sample_group_id is null" : "")
                    .append(") and delete_flag=0 order by create_time desc");
            List<DetectionResultInfo> arrayList = DetectionResultInfo.<DetectionResultInfo>findWithQuery(DetectionResultInfo.class, stringBuilder.toString(), String.valueOf(sublistId));
            if (mSequences != null && mSequences.size() > 0) {
                for (DetectionResultInfo detectionResultInfo : arrayList) {
                    for (SequenceInfo si : mSequences) {
                        // The first SequenceInfo with an equal sequenceId wins. Results with no
                        // match keep whatever sequence info they already had.
                        if (si.getSequenceId().equals(detectionResultInfo.getReagentSequence())) {
                            detectionResultInfo.setSequenceInfo(si);
                            break;
                        }
                    }
                }
            }
            // One entry is produced per sub-sample, in order_index order, even when its result
            // list is empty.
            ExpandableSampleDetection mSampleDetection = new ExpandableSampleDetection(ps, arrayList);
            sampleDetections.add(mSampleDetection);
        }
        return sampleDetections;
    }

    /**
     * 获取所有的检测结果
     */
    public void getAllDetectionResult(String keyword, String directoryId, OnQueryListener listener) {
        // The keyword is escaped for SQLite before it is wrapped in % wildcards for the LIKE
        // match.
        keyword = StringUtils.sqliteEscape(keyword);
        observableSubscribe(createObservable(getDetectionResult(keyword, directoryId)), new DalSubscriber<List<DetectionResultInfo>>() {
            @Override
            public void onNext(List<DetectionResultInfo> info) {
                listener.onCompleted(info);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * 按关键字获取检测结果
     */
    private List<DetectionResultInfo> getDetectionResult(String keyword, String directoryId) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // The directory and user conditions each add "or ... is null" when their value is
            // empty. A null value still binds as the text "null". userId is a field, not a
            // parameter of this method.
            stringBuilder.append(NamingHelper.toSQLName(DetectionResultInfo.class)).append(" where delete_flag=0 and (directory_id = ?")
                    .append(TextUtils.isEmpty(directoryId) ? " or directory_id is null" : "")
                    .append(") and (create_user_id = ?")
                    .append(TextUtils.isEmpty(userId) ? " or create_user_id is null" : "").append(")");
            String tableName = stringBuilder.toString();
            tableName += " and detection like ? order by update_time desc,create_time desc";
            String sql = "select * from " + tableName;
            String[] args = new String[]{String.valueOf(directoryId), String.valueOf(userId), "%" + keyword + "%"};
            List<DetectionResultInfo> mlist = DetectionResultInfo.<DetectionResultInfo>findWithQuery(DetectionResultInfo.class, sql, args);
            if (mlist != null && mlist.size() > 0) {
                //查询试剂
                String tableName2 = NamingHelper.toSQLName(SequenceInfo.class);
                // The subquery reuses the full filtered clause, so the three args bind in order to
                // its directory, user and keyword placeholders. This limits the reagent lookup to
                // sequences used by the matched results.
                String sql2 = "select * from " + tableName2 + " where sequence_id in (select reagent_sequence from " + tableName + ")";
                List<SequenceInfo> slist = SequenceInfo.<SequenceInfo>findWithQuery(SequenceInfo.class, sql2, args);
                if (slist != null && slist.size() > 0) {
                    for (DetectionResultInfo d : mlist) {
                        for (SequenceInfo si : slist) {
                            if (si.getSequenceId().equals(d.getReagentSequence())) {
                                d.setSequenceInfo(si);
                                break;
                            }
                        }
                    }
                }
            }
            return mlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得操作记录
     */
    private List<LogDebugMongodb> getAllOperationRecord() {
        // Every stored operation log is loaded, with no filter.
        return LogDebugMongodb.listAll(LogDebugMongodb.class);
    }

    /**
     * 上传调试记录
     */
    public void updateOperationRecord() {
        // Errors while loading or uploading are ignored, and the records stay stored for a later
        // attempt.
        observableSubscribe(createObservable(getAllOperationRecord()), new DalSubscriber<List<LogDebugMongodb>>() {
            @Override
            public void onNext(List<LogDebugMongodb> logDebugMongodbList) {
                if (logDebugMongodbList != null) {
                    upLoad(logDebugMongodbList);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    private void upLoad(List<LogDebugMongodb> operationRecordInfo) {
        // An empty list sends no request.
        if (operationRecordInfo.size() < 1) {
            return;
        }
        OperationUpload operationUpload = new OperationUpload();
        operationUpload.logs = operationRecordInfo;
        ServerRequest2.doRequest("api/logdebug/insert.do", operationUpload, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData data) throws Exception {
                // After a successful upload the whole log table is cleared, not only the rows
                // sent, so records saved while the request was running are also removed.
                LogDebugMongodb.deleteAll(LogDebugMongodb.class);
            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }

    /**
     * 删除（仅标记删除）
     */
    public boolean delete(DetectionResultInfo info) {
        StringBuilder sbDelsql = new StringBuilder();
        // Only the flag and timestamp change; the row stays in the table. sync_flag=0 is set only
        // while a login user id is present, as in updateDetectionResult. The method returns true
        // no matter how many rows the update touched.
        sbDelsql.append("update ").append(NamingHelper.toSQLName(DetectionResultInfo.class))
                .append(" set delete_flag=1").append(!TextUtils.isEmpty(getLoginUserId()) ? ",sync_flag=0" : "")
                .append(",update_time=").append(System.currentTimeMillis()).append(" where result_id=?");
        String sql = sbDelsql.toString();
        DetectionResultInfo.executeQuery(sql, info.getResultId());
        return true;
    }

    public long getDetectionNumber(String directoryId) {
        StringBuilder sbWhere = new StringBuilder();
        sbWhere.append("delete_flag=0 and (directory_id = ?")
                .append(TextUtils.isEmpty(directoryId) ? " or directory_id is null" : "")
                .append(") and (create_user_id=?")
                .append(TextUtils.isEmpty(userId) ? " or create_user_id is null" : "").append(")");
        // The args are passed through String.valueOf, so a null directoryId or userId binds the
        // text "null", as in the list queries.
        return DetectionResultInfo.count(DetectionResultInfo.class, sbWhere.toString(), new String[]{String.valueOf(directoryId), String.valueOf(userId)});
    }

    /**
     * 获取全部检测结果
     */
    public void getAllDetection(int count, int offset, String directoryId, final OnQueryListener listener) {
        // The page query runs synchronously during argument evaluation; only the delivery to the
        // listener is asynchronous.
        observableSubscribe(createObservable(getAllDetectionList(count, offset, directoryId)), new DalSubscriber<List<DetectionResultInfo>>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(List<DetectionResultInfo> info) {
                listener.onCompleted(info);
            }
        });
    }

    public void getAllDetectionByOffset(int count, int offset, String directoryId, final OnQueryListener listener) {
        observableSubscribe(createObservable(getAllDetectionListByOffset(count, offset, directoryId)), new DalSubscriber<List<DetectionResultInfo>>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(List<DetectionResultInfo> info) {
                listener.onCompleted(info);
            }
        });
    }

    /**
     * 按页获得检测结果列表
     */
    private List<DetectionResultInfo> getAllDetectionList(int count, int offset, String directoryId) {
        List<DetectionResultInfo> mlist = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        // The directory and user filters work as in getDetectionResult, without a keyword.
        stringBuilder.append(NamingHelper.toSQLName(DetectionResultInfo.class)).append(" where delete_flag=0 and (directory_id = ?")
                .append(TextUtils.isEmpty(directoryId) ? " or directory_id is null" : "")
                .append(") and (create_user_id = ?")
                .append(TextUtils.isEmpty(userId) ? " or create_user_id is null" : "").append(")");
        String tableName = stringBuilder.toString() + " order by create_time desc ";
        // offset 为页码
        String suffix = " limit " + count + " offset " + count * offset;
        String sql = "select * from " + tableName + suffix;
        String[] args = new String[]{String.valueOf(directoryId), String.valueOf(userId)};
        mlist = DetectionResultInfo.<DetectionResultInfo>findWithQuery(DetectionResultInfo.class, sql, args);
        if (mlist != null && mlist.size() > 0) {
            //查询试剂
            String tableName2 = NamingHelper.toSQLName(SequenceInfo.class);
            // The subquery carries the same order, limit and offset, so only reagents of the rows
            // on this page are fetched. Its two placeholders bind to the same args.
            String sql2 = "select * from " + tableName2 + " where sequence_id in (select reagent_sequence from " + tableName + suffix + ")";
            List<SequenceInfo> slist = null;
            try {
                // A failed reagent query is swallowed; the results are then returned without
                // sequence info.
                slist = SequenceInfo.<SequenceInfo>findWithQuery(SequenceInfo.class, sql2, args);
            } catch (Exception e) {
            }
            if (slist != null && slist.size() > 0) {
                for (DetectionResultInfo d : mlist) {
                    for (SequenceInfo si : slist) {
                        if (si.getSequenceId().equals(d.getReagentSequence())) {
                            d.setSequenceInfo(si);
                            break;
                        }
                    }
                }
            }
        }
        return mlist;
    }

    /**
     * 按偏移量获得检测结果列表
     */
    private List<DetectionResultInfo> getAllDetectionListByOffset(int count, int offset, String directoryId) {
        List<DetectionResultInfo> mlist = new ArrayList<DetectionResultInfo>();
        StringBuilder stringBuilder = new StringBuilder();
        // The filters are the same as in getAllDetectionList, but offset here is used directly as
        // a row count, not a page number.
        stringBuilder.append(NamingHelper.toSQLName(DetectionResultInfo.class)).append(" where (directory_id = ? ")
                .append(TextUtils.isEmpty(directoryId) ? "or directory_id is null" : "")
                .append(") and (create_user_id = ?")
                .append(TextUtils.isEmpty(userId) ? " or create_user_id is null" : "").append(")")
                .append(" and delete_flag=0 order by create_time desc ");
        String tableName = stringBuilder.toString();
        // For example, count 20 and offset 5 give "limit 20 offset 5", which is rows 6 to 25.
        String suffix = " limit " + count + " offset " + offset;
        String sql = "select * from " + tableName + suffix;
        String[] args = new String[]{String.valueOf(directoryId), String.valueOf(userId)};
        try {
            // If this query throws, mlist keeps the empty list created above, so the listener
            // receives an empty list rather than null.
            mlist = DetectionResultInfo.<DetectionResultInfo>findWithQuery(DetectionResultInfo.class, sql, args);
        } catch (Exception e) {
        }

        if (mlist != null && mlist.size() > 0) {
            //查询试剂
            String tableName2 = NamingHelper.toSQLName(SequenceInfo.class);
            String sql2 = "select * from " + tableName2 + " where sequence_id in (select reagent_sequence from " + tableName + suffix + ")";
            List<SequenceInfo> slist = SequenceInfo.<SequenceInfo>findWithQuery(SequenceInfo.class, sql2, args);
            if (slist != null && slist.size() > 0) {
                for (DetectionResultInfo d : mlist) {
                    for (SequenceInfo si : slist) {
                        if (si.getSequenceId().equals(d.getReagentSequence())) {
                            d.setSequenceInfo(si);
                            break;
                        }
                    }
                }
            }
        }
        return mlist;
    }


    @Override
    public List<DetectionResultInfo> listNeedSync() {
        // An empty user clause leaves only "sync_flag = ?", so pending rows of every user are
        // returned.
        String whereUser = getWhereUser();
        whereUser = StringUtils.isNotBlank(whereUser) ? " and " + whereUser : "";
        List<DetectionResultInfo> listAll = DetectionResultInfo.find(DetectionResultInfo.class, "sync_flag = ?" + whereUser, new String[]{"0"});
        if (listAll != null && listAll.size() > 0) {
            return listAll;
        }
        // An empty result is returned as null rather than an empty list; callers check for both.
        return null;
    }

    public void sync() {
        List<DetectionResultInfo> listAll = listNeedSync();
        if (listAll != null && listAll.size() > 0) {
            for (DetectionResultInfo dri : listAll) {
                // Each pending row gets its own update, setting sync_flag to 1 with a fresh
                // timestamp. Only local flags change; no data is sent from here.
                String s = "update " + NamingHelper.toSQLName(DetectionResultInfo.class) + " set sync_flag = 1,update_time=" + System.currentTimeMillis() + " where result_id = ?";
                DetectionResultInfo.executeQuery(s, dri.getResultId());
                Log.i("同步时间", "sync()");
            }
        }
    }

    @Override
    public void handleSyncDataInsert(DetectionResultInfo entity) {

    }

    @Override
    public void handleSyncDataUpdate(DetectionResultInfo entity, DetectionResultInfo entity2) {

    }

    @Override
    public String getWhereUser() {
        String uid = "";
        if (MainApplication.loginUser != null) {
            // The uid is read from LoginUser.uid once MainApplication.loginUser is non-null.
            uid = LoginUser.uid;
        }
        if (TextUtils.isEmpty(uid)) {
            // With no logged-in uid, the value from ConfigRestrictionUsage is used as the uid.
            uid = ConfigRestrictionUsage.getInstance().getUserUid();
            if (TextUtils.isEmpty(uid)) {
                // An empty string tells listNeedSync to add no user condition at all.
                return "";
            }
        }
        // Single quotes are doubled so the uid stays one SQL string literal inside the raw where
        // clause.
        return "create_user_id = '" + uid.replace("'", "''") + "'";
    }

    @Override
    public String getTableIdName() {
        // result_id is the key that every update and delete in this class uses to find a row.
        return "result_id";
    }
}
