/*
 * Stores and syncs sample groups (QyJcSampleGroup) and their ordered sublists (QyJcSublistGroup)
 * through Sugar ORM, and also updates work directories. Public query and update methods run the
 * SQL helper first and pass its result to observableSubscribe. A DalSubscriber then relays that
 * result to an OnQueryListener or OnDeleteListener. Deletion is soft: rows get delete_flag=1, and
 * the listing and counting queries filter on delete_flag=0. Edits and deletes set sync_flag=0 to
 * mark rows pending, and syncSubUpdate and syncCommitSubResult set it back to 1.
 */
package com.syveno.animaldetection.factoryAgentMvp.mode;

import android.text.TextUtils;

import com.orm.SugarRecord;
import com.orm.util.NamingHelper;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.bll.user.LoginUser;
import com.syveno.animaldetection.dal.DalAddResultCategory;
import com.syveno.animaldetection.dal.OnDeleteListener;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.dal.SyncTable;
import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.animaldetection.factoryAgentMvp.been.QyJcSampleSummaryBeen;
import com.syveno.animaldetection.factoryAgentMvp.been.TransQyJcSampleGroup;
import com.syveno.utils.DebugLogger;
import com.syveno.utils.ListUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.QyJcSampleGroup;
import com.syveno.utils.domain.QyJcSublistGroup;
import com.syveno.utils.domain.WorkDirectory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DalSampleDirectory extends SyncTable<QyJcSampleGroup> {
    /**
     * Holds the runtime simple class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void handleSyncDataUpdate(QyJcSampleGroup sqlrecode, QyJcSampleGroup data) {

    }

    @Override
    public void handleSyncDataInsert(QyJcSampleGroup data) {

    }

    /**
     * Writes sublists only when the group save returns a positive id. Each sublist gets its list
     * position as orderIndex and the group's sampleId as parent key, so three sublists get 0, 1
     * and 2. Returns Fail without touching sublists when the group save fails.
     */
    public DalAddResultCategory addSampleDirectory(QyJcSampleGroup directory, List<QyJcSublistGroup> jcSublistGroups) {
        if (QyJcSampleGroup.save(directory) > 0) {
            for (int i = 0; i < jcSublistGroups.size(); i++) {
                QyJcSublistGroup QyJcSublist = jcSublistGroups.get(i);
                QyJcSublist.setOrderIndex(i);
                QyJcSublist.setSampleGroupId(directory.getSampleId());
                QyJcSublistGroup.save(QyJcSublist);
            }
            return DalAddResultCategory.Success;
        }
        return DalAddResultCategory.Fail;
    }

    /**
     * The query runs on the caller's thread while the argument to createObservable is evaluated,
     * so observableSubscribe only delivers the finished summary. Each callback unsubscribes after
     * the first result or error.
     */
    public void getSubSqampleByLimitOffset(int limit, int offset, final OnQueryListener listener) {
        observableSubscribe(createObservable(getSubSampleListByLimitOffset(limit, offset)),
                new DalSubscriber<QyJcSampleSummaryBeen>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
                unsubscribe();
            }

            @Override
            public void onNext(QyJcSampleSummaryBeen data) {
                listener.onCompleted(data);
                unsubscribe();
            }
        });

    }

    /**
     * Loads a group's sublists in orderIndex order the same way: query first, then one onCompleted
     * or onFailure followed by unsubscribe.
     */
    public void getSublistGroup(String sampleId, final OnQueryListener listener) {
        observableSubscribe(createObservable(getJcSublistGroup(sampleId)),
                new DalSubscriber<List<QyJcSublistGroup>>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(e);
                        unsubscribe();
                    }

                    @Override
                    public void onNext(List<QyJcSublistGroup> data) {
                        listener.onCompleted(data);
                        unsubscribe();
                    }
                });
    }

    /**
     * Answers only through onCompleted: an error is reported as a Fail result, and onFailure is
     * not called.
     */
    public void getUpdateData(QyJcSampleGroup directory, List<QyJcSublistGroup> jcSublistGroups, final OnQueryListener listener) {
        observableSubscribe(createObservable(updateSampleDirectory(directory, jcSublistGroups)),
                new DalSubscriber<DalAddResultCategory>() {
            @Override
            public void onError(Throwable e) {
                listener.onCompleted(DalAddResultCategory.Fail);
                unsubscribe();
            }

            @Override
            public void onNext(DalAddResultCategory data) {
                switch (data) {
                    case Success:
                        listener.onCompleted(DalAddResultCategory.Success);
                        break;
                    case Exist:
                        listener.onCompleted(DalAddResultCategory.Exist);
                        break;
                    case Fail:
                        listener.onCompleted(DalAddResultCategory.Fail);
                        break;
                }
                unsubscribe();
            }
        });
    }

    /**
     * Returns the highest version across all sublist rows, deleted ones included, or -1 when the
     * table is empty; the executed query has no user filter.
     */
    public long getSubMaxVersion() {
        String where = StringUtils.isNotBlank(getWhereUser()) ? " where " + getWhereUser() : "";
        String tableName = NamingHelper.toSQLName(QyJcSublistGroup.class);
        List<QyJcSublistGroup> subSampleList = QyJcSublistGroup.findWithQuery(QyJcSublistGroup.class,
                "select * from " + tableName + " order by version desc limit 1");
        if (subSampleList != null && subSampleList.size() > 0)
            return subSampleList.get(0).getVersion();
        else
            return -1;
    }

    /**
     * Returns null rather than an empty list when no user id is set or no sublist has sync_flag 0,
     * so callers must check for null. The pending rows are not filtered by user.
     */
    public List<QyJcSublistGroup> listSubNeedSync() {
        if (TextUtils.isEmpty(getLoginUserId()))
            return null;
        String where = "sync_flag = ?" + "";
        List<QyJcSublistGroup> subSampleList = QyJcSublistGroup.find(QyJcSublistGroup.class, where, "0");
        if (subSampleList != null && subSampleList.size() > 0)
            return subSampleList;
        else
            return null;
    }

    /**
     * Builds one page of the user's non-deleted groups, most recently updated first, each wrapped
     * with its count of non-deleted sublists. Returns null when anything throws, after logging the
     * message.
     */
    private QyJcSampleSummaryBeen getSubSampleListByLimitOffset(int limit, int offset) {
        QyJcSampleSummaryBeen qyJcSample = null;
        try {


            String where = NamingHelper.toSQLName(QyJcSampleGroup.class);
            // limit and offset are concatenated into the SQL text; only the user id is bound.
            String sql = "select * from " + where
                    + " where user_id = ? and delete_flag=0"
                    + " order by update_time desc limit "
                    + limit + " offset " + offset;
            qyJcSample = new QyJcSampleSummaryBeen();
            // The page number divides by ten whatever limit is: offset 30 gives page 3, offset 25
            // gives page 2.
            qyJcSample.setPage(offset / 10);
            List<QyJcSampleGroup> subs = SugarRecord.findWithQuery(QyJcSampleGroup.class, sql,
                    String.valueOf(getLoginUserId()));
            List<TransQyJcSampleGroup> data = new ArrayList<>();
            if (subs != null && subs.size() > 0) {
                for (QyJcSampleGroup sub : subs) {
                    data.add(new TransQyJcSampleGroup(sub, getSampleAmount(sub.getSampleId())));
                    // A group marked synced that still has an unsynced live sublist gets flag 0.
                    // The flag changes on the loaded object only and is not saved here.
                    if (sub.getSyncFlag() == 1 && getSampleNoSyncAmount(sub.getSampleId()) > 0) {
                        sub.setSyncFlag(0);
                    }
                }
            }

            if (data == null) {
                return null;
            } else {
                // count is the total of the user's live groups, not the size of this page.
                qyJcSample.setCount(getSampleGroup());
                qyJcSample.setQyJcSample(data);
                qyJcSample.setState("success");
                return qyJcSample;
            }
        } catch (Exception e) {
            qyJcSample.setState("fail");
            DebugLogger.e(TAG, e != null ? e.getMessage() : "");
        }
        return null;
    }

    /**
     * Counts all of the logged-in user's groups with delete_flag 0.
     */
    private int getSampleGroup() {
        return (int) QyJcSampleGroup.count(QyJcSampleGroup.class, "user_id = ? and delete_flag=0",
                new String[]{getLoginUserId()});
    }

    /**
     * The user's live sample groups of the name that the user typed.
     */
    public int getSampleVerification(String name) {
        String where = "name = ? and user_id = ? and delete_flag=0";
        return (int) QyJcSampleGroup.count(QyJcSampleGroup.class, where,
                new String[]{name, getLoginUserId()});
    }

    /**
     * Counts a group's non-deleted sublists still waiting for sync. An empty or null id widens the
     * filter to rows with no group id, so sublists without a group are counted under it.
     */
    private int getSampleNoSyncAmount(String sampleGroupId) {
        String where = "(sample_group_id = ? "
                + (TextUtils.isEmpty(sampleGroupId) ? " or sample_group_id is null" : "")
                + ") and delete_flag=0 and sync_flag=0";
        return (int) QyJcSublistGroup.count(QyJcSublistGroup.class, where,
                new String[]{sampleGroupId});
    }

    /**
     * Uses the same filter as getSampleNoSyncAmount without the sync_flag condition, so it counts
     * every non-deleted sublist of the group.
     */
    private int getSampleAmount(String sampleGroupId) {
        String where = "(sample_group_id = ? "
                + (TextUtils.isEmpty(sampleGroupId) ? " or sample_group_id is null" : "")
                + ") and delete_flag=0";
        return (int) QyJcSublistGroup.count(QyJcSublistGroup.class, where,
                new String[]{sampleGroupId});
    }

    /**
     * Returns a group's sublists in orderIndex order. A null id is bound as the text "null" by
     * String.valueOf, so rows without a group id are reached only through the is-null branch.
     */
    private List<QyJcSublistGroup> getJcSublistGroup(String sampleGroupId) {
        String tableName = NamingHelper.toSQLName(QyJcSublistGroup.class);
        String where = "select * from " + tableName + " where (sample_group_id = ?"
                + (TextUtils.isEmpty(sampleGroupId) ? " or sample_group_id is null" : "")
                + ") and delete_flag=0 order by order_index asc";
        List<QyJcSublistGroup> datas = QyJcSublistGroup.findWithQuery(QyJcSublistGroup.class, where,
                String.valueOf(sampleGroupId));
        return datas;
    }

    /**
     * Returns Exist when another live group of the same user, with a different sample_id, already
     * has this name. Otherwise it marks the group pending and updates it. Each sublist is then
     * renumbered by list position, stamped with the current time and marked pending. Returns Fail
     * when the group update returns 0 or less.
     */
    public DalAddResultCategory updateSampleDirectory(QyJcSampleGroup directory, List<QyJcSublistGroup> jcSublistGroups) {
        String where = "sample_id!=? and name = ? and user_id = ?  and delete_flag=0";
        String[] params = new String[]{directory.getSampleId(), directory.getName(), directory.getUserId()};
        long count = QyJcSampleGroup.count(QyJcSampleGroup.class, where, params);
        if (count > 0) {
            return DalAddResultCategory.Exist;
        } else {
            //更新sql
            directory.setSyncFlag(0);
            if (directory.update() > 0) {
                for (int i = 0; i < jcSublistGroups.size(); i++) {
                    jcSublistGroups.get(i).setSyncFlag(0);
                    jcSublistGroups.get(i).setOrderIndex(i);
                    jcSublistGroups.get(i).setUpdateTime(new Date());
                    jcSublistGroups.get(i).update();
                }

                return DalAddResultCategory.Success;
            } else {
                return DalAddResultCategory.Fail;
            }
        }


    }

    /**
     * Relays the soft delete's Boolean to onSuccess, or the error to onFailure. The delete itself
     * runs while the observable is built, before subscription.
     */
    public void deleteSampleGroup(final QyJcSampleGroup directory, final OnDeleteListener listener) {
        observableSubscribe(createObservable(deleteDirectoryAndDetection(directory)), new DalSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(Boolean data) {
                listener.onSuccess(data);
            }
        });

    }

    /**
     * Each statement reads System.currentTimeMillis separately, so the three update_time stamps
     * can differ by a few milliseconds.
     */
    public boolean deleteDirectoryAndDetection(QyJcSampleGroup directory) {
        // Detection results point to their group through ext5; they are marked pending again only
        // when a user id is set.
        DetectionResultInfo.executeQuery("update "
                + NamingHelper.toSQLName(DetectionResultInfo.class)
                + " set delete_flag=1"
                + (!TextUtils.isEmpty(getLoginUserId()) ? ",sync_flag=0" : "")
                + ",update_time=" + System.currentTimeMillis()
                + " where ext5=?", String.valueOf(directory.getSampleId()));

        QyJcSampleGroup.executeQuery("update " + NamingHelper.toSQLName(QyJcSampleGroup.class)
                + " set delete_flag=1,sync_flag=0,update_time=" + System.currentTimeMillis()
                + " where sample_id=?", String.valueOf(directory.getSampleId()));
        QyJcSublistGroup.executeQuery("update " + NamingHelper.toSQLName(QyJcSublistGroup.class)
                + " set delete_flag=1,sync_flag=0,update_time=" + System.currentTimeMillis()
                + " where sample_group_id=?", String.valueOf(directory.getSampleId()));

        // Always returns true, because the update statements report no row counts here.
        return true;
    }

    /**
     * Fails at once when pid is empty, and returns Exist when a sibling with the same pid, user
     * and name but another directory_id exists. Otherwise it loads the stored row by primary key
     * and copies fields onto it, so columns not copied keep their stored values.
     */
    public DalAddResultCategory updateSubWorkDirectory(WorkDirectory directory) {
        if (TextUtils.isEmpty(directory.getPid()))
            return DalAddResultCategory.Fail;
        String where = "directory_id!=? and name = ? and user_id = ? and pid = ? and delete_flag=0 ";
        String[] params = new String[]{directory.getDirectoryId(), directory.getName(), directory.getUserId(), directory.getPid()};
        long count = WorkDirectory.count(WorkDirectory.class, where, params);
        if (count > 0) {
            return DalAddResultCategory.Exist;
        } else {
            WorkDirectory workDirectory = WorkDirectory.findById(WorkDirectory.class, directory.getId());
            if (workDirectory != null) {
                workDirectory.setName(directory.getName());
                workDirectory.setRemark(directory.getRemark());
                workDirectory.setUpdateTime(new Date());
                workDirectory.setExt2(directory.getExt2());
                // ext3 is overwritten only when the new value is non-empty; the other fields are
                // copied even when null or empty.
                if (!TextUtils.isEmpty(directory.getExt3()))
                    workDirectory.setExt3(directory.getExt3());
                workDirectory.setExt4(directory.getExt4());
                workDirectory.setSyncFlag(0);
                workDirectory.setType(directory.getType());
                workDirectory.setExtraInfo(directory.getExtraInfo());
                workDirectory.setShareToUsers(directory.getShareToUsers());
                if (workDirectory.save() > 0) {
                    return DalAddResultCategory.Success;
                } else {
                    return DalAddResultCategory.Fail;
                }

            } else {
                return DalAddResultCategory.Fail;
            }
        }
    }

    /**
     * Splits the incoming sublists with ListUtils.split and size 100. For each batch it looks up
     * local rows with the same sublist id and copies their primary key onto the incoming object,
     * so saveInTx writes over the existing row. Every item in the batch is marked synced. Any
     * exception silently skips the remaining batches, and the method still returns true.
     */
    public boolean syncSubUpdate(List<QyJcSublistGroup> subs) {
        try {

            for (List<QyJcSublistGroup> subInfoLs : ListUtils.split(subs,100)) {
                if (subInfoLs == null || subInfoLs.isEmpty())
                    continue;
                String where = getTableSubIdName();
                int indexLs = 0;
                String[] idLs = new String[subInfoLs.size()];
                // Builds an IN clause with one placeholder per item: three items give " sublist_id
                // in (?,?,?)".
                StringBuffer sb = new StringBuffer(" ").append(where).append(" in (");
                for (QyJcSublistGroup item : subInfoLs) {
                    if (indexLs > 0)
                        sb.append(",");
                    sb.append("?");
                    idLs[indexLs++] = getSubId(item);
                }
                sb.append(")");
                List<QyJcSublistGroup> array = QyJcSublistGroup.find(QyJcSublistGroup.class, sb.toString(), idLs);
                // If two local rows share a sublist id, the last one put into the map wins.
                Map<String, QyJcSublistGroup> map = new HashMap<>();
                for (QyJcSublistGroup item : array) {
                    map.put(getSubId(item), item);
                }
                for (QyJcSublistGroup item : subInfoLs) {
                    if (item == null)
                        continue;
                    String localItemId = getSubId(item);
                    // Items with no local match keep whatever id they already carry.
                    if (map.get(localItemId) != null) {
                        item.setId(map.get(localItemId).getId());
                    }
                    item.setSyncFlag(1);
                }
                SugarRecord.saveInTx(subInfoLs);
            }
        } catch (Exception e) {
            String s = e.getMessage();
        }
        return true;
    }

    /**
     * Marks each listed sublist id as synced at currentVersion, using the first row found for it.
     * Returns true when at least one save returns a positive id. Returns false for a null or empty
     * list, or when no id matches.
     */
    public boolean syncCommitSubResult(List<String> subWorkResult, long currentVersion) {
        if (subWorkResult == null) {
            return false;
        }
        boolean success = false;

        for (String subId : subWorkResult) {
            String where = getTableSubIdName();
            List<QyJcSublistGroup> list = QyJcSublistGroup.find(QyJcSublistGroup.class, where + " = ?",
                    new String[]{subId});
            if (list != null && list.size() > 0) {
                QyJcSublistGroup up = list.get(0);
                up.setSyncFlag(1);
                up.setVersion(currentVersion);
                long save = up.save();
                if (!success && save > 0) {
                    success = true;
                }
            }
        }

        return success;
    }

    /**
     * Reads the sublist id through reflection: the column name from getTableSubIdName passes
     * through toCamelCase to find the field. The getter name is get plus the field name with a
     * capital first letter, so a field sublistId gives getSublistId. Any failure, including a null
     * value, yields an empty string.
     */
    private String getSubId(QyJcSublistGroup item) {
        String res = "";
        try {
            Field atitle = item.getClass().getDeclaredField(toCamelCase(getTableSubIdName()));
            String firstLetter = atitle.getName().substring(0, 1).toUpperCase();
            String getMethodName = "get" + firstLetter + atitle.getName().substring(1);
            Method getSubId = QyJcSublistGroup.class.getMethod(getMethodName);
            res = getSubId.invoke(item).toString();
        } catch (Exception e) {
        }
        return res;
    }

    @Override
    public String getWhereUser() {
        // Builds a quoted literal, not a bound parameter; the uid is read from LoginUser's static
        // field, and with no loginUser the result is user_id = ''.
        return "user_id = '" + (MainApplication.loginUser != null ? LoginUser.uid : "") + "'";
    }

    @Override
    public String getTableIdName() {
        // Key column name of the group table.
        return "sample_id";
    }

    /**
     * Key column of the sublist table, used for the sync lookups and for the reflection in
     * getSubId.
     */
    public String getTableSubIdName() {
        return "sublist_id";
    }

    /**
     * Soft-deletes every row of the group, sublist and detection-result tables for all users, and
     * marks them pending sync.
     */
    public void deleteAll() {
        QyJcSampleGroup.executeQuery("update " + NamingHelper.toSQLName(QyJcSampleGroup.class)
                + " set delete_flag=1,sync_flag=0,update_time=" + System.currentTimeMillis());
        QyJcSublistGroup.executeQuery("update " + NamingHelper.toSQLName(QyJcSublistGroup.class)
                + " set delete_flag=1,sync_flag=0,update_time=" + System.currentTimeMillis());
        DetectionResultInfo.executeQuery("update "
                + NamingHelper.toSQLName(DetectionResultInfo.class)
                + " set delete_flag=1,sync_flag=0,update_time=" + System.currentTimeMillis());
    }
}
