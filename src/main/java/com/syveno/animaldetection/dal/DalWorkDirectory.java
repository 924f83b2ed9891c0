/*
 * Manages work directories: top-level ones have a null pid, and subdirectories carry their
 * parent's directory_id as pid. Each directory's detection-result count is read from the detection
 * table. Each public asynchronous method computes a result with a private query, wraps it with the
 * inherited createObservable and forwards it to the listener through observableSubscribe. Listing
 * methods attach a detection count to each directory, and several of them lower sync_flag to 0
 * when any of its detections are still unsynced. Names must be unique per user among live
 * top-level directories or within one parent. Deletes are soft: they set delete_flag=1,
 * sync_flag=0 and update_time, and the listing and count queries here skip flagged rows.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;
import android.util.Log;

import com.orm.util.NamingHelper;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.utils.DebugLogger;
import com.syveno.utils.IdUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.WorkDirectory;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 工作库
 */
public class DalWorkDirectory extends SyncTable<WorkDirectory> {

    /**
     * Holds the runtime class's simple name and is used as the log tag in the subdirectory
     * queries.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * 创建工作目录
     */
    public DalAddResultCategory addWorkDirectory(WorkDirectory workDirectory) {
        // Adds a top-level directory and returns Exist, Success or Fail.
        try {
            // 判断该项目名是否已存在
            long count = WorkDirectory.count(WorkDirectory.class,
                    "name = ? and user_id = ? and delete_flag=0 and pid is null",
                    new String[]{workDirectory.getName(), workDirectory.getUserId()});
            // The duplicate check only covers rows with the same name, the same user_id,
            // delete_flag=0 and a null pid, so a subdirectory or a deleted directory with that
            // name does not block the add.
            if (count > 0) {
                return DalAddResultCategory.Exist;
            }

            // A fresh UUID always replaces any directory_id the caller set.
            workDirectory.setDirectoryId(IdUtils.getUUID());
            workDirectory.setDefaultColumnValue();
            workDirectory.setCreateTime(new Date());
            long status = WorkDirectory.save(workDirectory);
            if (status > 0) {
                return DalAddResultCategory.Success;
            } else {
                return DalAddResultCategory.Fail;
            }
        } catch (Exception e) {
            // Any exception, including one from the count query, is turned into Fail.
            e.printStackTrace();
            return DalAddResultCategory.Fail;
        }

    }


    /**
     * 异步获得所有顶级工作目录及其检测数
     */
    public void getAllWorkList(String keyWord, final OnQueryListener listener) {
        // Java evaluates getWorkList on the calling thread before createObservable is called, so
        // the query has already run by the time the observable exists.
        Observable observable = createObservable(getWorkList(StringUtils.sqliteEscape(keyWord)));
        observableSubscribe(observable, new DalSubscriber<List<WorkDirectory>>() {
            @Override
            public void onNext(List<WorkDirectory> workDirectories) {
                listener.onCompleted(workDirectories);
            }

            @Override
            public void onError(Throwable e) {
                // Failures reach the listener's onFailure, unlike the empty defaults in the user
                // DAO.
                listener.onFailure(e);
            }
        });
    }

    /**
     * 分页查询
     */
    public void getWorkListByLimitOffset(int limit, int offset, final OnQueryListener listener) {
        // Pages through the logged-in user's live top-level directories, newest update first; the
        // page query also runs before the observable is built.
        Observable observable = createObservable(getWorkListByLimitOffset(limit, offset));
        observableSubscribe(observable, new DalSubscriber<List<WorkDirectory>>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(List<WorkDirectory> workDirectories) {
                listener.onCompleted(workDirectories);
            }
        });
    }

    /**
     * 根据工作库id获取工作库及其检测总数
     */
    public void getDirectoryDetectionAmountAndSyncStatus(final String workDirId, final OnQueryListener listener) {
        // The directory is looked up immediately, and doOnNext then fills in its detection count
        // and sync state before the listener sees it.
        Observable observable = createObservable(getWorkDirectory(workDirId)).doOnNext(new Action1() {
            @Override
            public void call(Object o) {
                WorkDirectory workDirectory = (WorkDirectory) o;
                if (workDirectory == null) {
                    workDirectory = new WorkDirectory();
                }

                // getDetectionAmount uses the narrower two-placeholder query here whenever
                // workDirId is non-empty.
                workDirectory.setDetectionAmount(getDetectionAmount(workDirId));

                // A directory stored as synced (1) is shown as 0 when at least one of its live
                // detections has sync_flag 0; for example, 2 unsynced detections change 1 to 0.
                // This only changes the object in memory.
                if (workDirectory.getSyncFlag() == 1) {
                    if (getDetectionNoSyncAmount(workDirId) > 0) {
                        workDirectory.setSyncFlag(0);
                    }
                }
            }
        });
        observableSubscribe(observable, new DalSubscriber<WorkDirectory>() {
            @Override
            public void onNext(WorkDirectory workDirectory) {
                listener.onCompleted(workDirectory);
            }

            @Override
            public void onError(Throwable e) {
                listener.onCompleted(e);
            }
        });
    }

    /**
     * 查询并返回临时工作库及其合计检测总数
     */
    public void getTempDirectoryDetectionAmount(final OnQueryListener listener) {
        // The empty id selects the temporary directory, and getWorkDirectory matches directory_id
        // '' or null for it.
        Observable observable = createObservable(getWorkDirectory("")).doOnNext(new Action1() {
            @Override
            public void call(Object o) {

            }
        });
        observableSubscribe(observable, new DalSubscriber<WorkDirectory>() {
            @Override
            public void onNext(WorkDirectory workDirectory) {
                // When no temporary directory row exists, a blank WorkDirectory is used, so the
                // listener always receives an object.
                if (workDirectory == null) {
                    workDirectory = new WorkDirectory();
                }
                // With an empty id, the count also takes in detections whose directory_id, ext4
                // and ext5 are empty or null.
                workDirectory.setDetectionAmount(getDetectionAmount(""));
                int noSyncAmount = getDetectionNoSyncAmount("");
                // The flag is 1 only when a login user id is present and there are no unsynced
                // detections. For example, logged in with 0 unsynced gives 1, logged in with 3
                // unsynced gives 0, and not logged in always gives 0.
                int syncFlag = !StringUtils.isBlank(MainApplication.getLoginUserId()) && noSyncAmount <= 0 ? 1 : 0;
                workDirectory.setSyncFlag(syncFlag);
                listener.onCompleted(workDirectory);
            }

            @Override
            public void onError(Throwable e) {
                listener.onCompleted(e);
            }
        });
    }

    /**
     * 根据工作库id获取工作库，id为空时同时匹配id为null的记录
     */
    private WorkDirectory getWorkDirectory(String workDirId) {
        // An empty or null id adds "or directory_id is null", so the SQL becomes "(directory_id =
        // ? or directory_id is null) and delete_flag=0".
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ")
                .append(NamingHelper.toSQLName(WorkDirectory.class))
                .append(" where ")
                .append("(directory_id = ?")
                .append(TextUtils.isEmpty(workDirId) ? " or directory_id is null" : "")
                .append(")")
                .append(" and ")
                .append("delete_flag=0");
        // String.valueOf passes the id as a string argument, and only the first matching row is
        // returned, or null when there is none.
        List<WorkDirectory> data = WorkDirectory.findWithQuery(WorkDirectory.class, sql.toString(),
                String.valueOf(workDirId));
        if (data != null && data.size() > 0) {
            return data.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获取工作库下的检测数
     */
    private int getDetectionAmount(String workDirId) {
        // An empty id builds the wide form, which matches directory_id, ext4 and ext5 equal to ''
        // or null and needs 4 arguments; a non-empty id builds "(directory_id = ?) and
        // (create_user_id = ?) and delete_flag=0", which needs 2. In both forms, rows with a null
        // create_user_id are added only when there is no login user id.
        String sql = TextUtils.isEmpty(workDirId) ? "(directory_id = ? " +
                (TextUtils.isEmpty(workDirId) ? " or directory_id is null" : "") +
                ")" + " and (create_user_id = ?" +
                (TextUtils.isEmpty(getLoginUserId()) ? " or create_user_id is null" : "") +
                ")" + " and delete_flag=0" +
                " and (ext4 = ? " +
                (TextUtils.isEmpty(workDirId) ? " or ext4 is null" : "") +
                ")" +
                " and (ext5 = ? " +
                (TextUtils.isEmpty(workDirId) ? " or ext5 is null" : "") +
                ")" : "(directory_id = ? " +
                (TextUtils.isEmpty(workDirId) ? " or directory_id is null" : "") +
                ")" + " and (create_user_id = ?" +
                (TextUtils.isEmpty(getLoginUserId()) ? " or create_user_id is null" : "") +
                ")" + " and delete_flag=0"
        ;
        // The argument array is chosen with the same emptiness test as the SQL, so it always has 4
        // or 2 entries to match the placeholders.
        long detectionAmount = DetectionResultInfo.count(
                DetectionResultInfo.class,
                sql,
                TextUtils.isEmpty(workDirId)
                        ? new String[]{workDirId, getLoginUserId(), workDirId, workDirId}
                        : new String[]{workDirId, getLoginUserId()});

        // The long count is narrowed to int for the WorkDirectory setter.
        return (int) detectionAmount;
    }

    /**
     * 获取工作库下未同步的检测数
     */
    private int getDetectionNoSyncAmount(String workDirId) {
        // Uses the same directory and creator filter as the short count, but without ext4 and
        // ext5, and counts only rows with sync_flag=0.
        String sql = "(directory_id = ? " + (TextUtils.isEmpty(workDirId) ? " or directory_id is null" : "") +
                ")" +
                " and " +
                "(create_user_id = ?" + (TextUtils.isEmpty(getLoginUserId()) ? " or create_user_id is null" : "") + ")" +
                " and " +
                "delete_flag=0" +
                " and " +
                "sync_flag=0";
        long detectionAmount = DetectionResultInfo.count(
                DetectionResultInfo.class,
                sql,
                new String[]{workDirId, getLoginUserId()});

        return (int) detectionAmount;
    }

    /**
     * 分页查询
     */
    private List<WorkDirectory> getWorkListByLimitOffset(int limit, int offset) {
        // One page of the logged-in user's live top-level directories, each with its detection
        // count and adjusted sync flag; it returns null if anything throws.
        try {
            String sql = "select * from " + NamingHelper.toSQLName(WorkDirectory.class)
                    + " where user_id = ?";
            sql += " and delete_flag=0 and pid is null";

            sql += " order by update_time desc";
            // limit and offset are written into the SQL as integers; for example, limit 20 with
            // offset 40 returns rows 41 to 60 in the update_time order.
            sql += " limit " + limit + " offset " + offset;

            List<WorkDirectory> list = WorkDirectory.findWithQuery(WorkDirectory.class, sql,
                    String.valueOf(getLoginUserId()));

            if (list != null) {
                // Each row costs one or two extra count queries, so a page of 20 runs up to 40
                // more queries.
                for (WorkDirectory item : list) {
                    item.setDetectionAmount(getDetectionAmount(item.getDirectoryId()));
                    if (item.getSyncFlag() == 1) {
                        if (getDetectionNoSyncAmount(item.getDirectoryId()) > 0) {
                            item.setSyncFlag(0);
                        }
                    }
                }
            }

            return list;
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * 获取所有顶级工作目录及其检测数
     */
    private List<WorkDirectory> getWorkList(String keyWord) {
        /**
         * 查询sql
         * 1. 判断用户登录与否
         * 2. 判断是否根据关键字查询
         */
        String sql = "(user_id = ? " + (TextUtils.isEmpty(getLoginUserId()) ? "or user_id is null " : "") + ")" +
                " and delete_flag=0 and pid is null";
        // The keyword clause matches a substring of either name or remark, and the keyword arrives
        // already passed through StringUtils.sqliteEscape by getAllWorkList.
        if (!TextUtils.isEmpty(keyWord)) {
            sql += " and (name like ? or remark like ?)";
        }
        // Newest update first, with creation time breaking ties.
        sql += " order by update_time desc,create_time desc";
        // 参数个数须与sql中的占位符个数一致
        String[] args = !TextUtils.isEmpty(keyWord)
                ? new String[]{getLoginUserId(), "%" + keyWord + "%", "%" + keyWord + "%"}
                : new String[]{getLoginUserId()};
        // For example, the keyword "cow" binds [loginUserId, "%cow%", "%cow%"], while no keyword
        // binds only the user id.
        List<WorkDirectory> workDirectories = WorkDirectory.find(
                WorkDirectory.class,
                sql, args);
        if (workDirectories != null) {
            // This list gets detection counts only; its sync flags are left as stored.
            for (WorkDirectory workDirectory : workDirectories) {
                workDirectory.setDetectionAmount(getDetectionAmount(workDirectory.getDirectoryId()));
            }
        }
        return workDirectories;
    }

    /**
     * 修改工作库目录
     */
    public DalAddResultCategory updateWorkDirectory(WorkDirectory workDirectory) {
        // 判断该项目名是否已存在
        long count = WorkDirectory.count(WorkDirectory.class,
                "directory_id!=? and name = ? and user_id = ?  and delete_flag=0 and pid is null",
                new String[]{workDirectory.getDirectoryId(), workDirectory.getName(), workDirectory.getUserId()});
        // The duplicate check leaves out the directory's own directory_id, so saving with an
        // unchanged name does not report Exist.
        if (count > 0) {
            return DalAddResultCategory.Exist;
        }

        // The row is loaded by its database id (getId), not by directory_id, so the caller must
        // pass a record that has been loaded from the table.
        WorkDirectory data = WorkDirectory.findById(WorkDirectory.class, workDirectory.getId());
        Log.i("etId", workDirectory.getId() + "");
        if (data != null) {
            data.setName(workDirectory.getName());
            data.setRemark(workDirectory.getRemark());
            data.setUpdateTime(new Date());
            data.setExt2(workDirectory.getExt2());
            // ext3 is replaced only when the new value is non-empty, while the other copied fields
            // are overwritten even with null.
            if (!TextUtils.isEmpty(workDirectory.getExt3())) {
                data.setExt3(workDirectory.getExt3());
            }
            data.setExt4(workDirectory.getExt4());
            // Every edit sets sync_flag back to 0, so the directory counts as unsynced again.
            data.setSyncFlag(0);
            data.setType(workDirectory.getType());
            data.setExtraInfo(workDirectory.getExtraInfo());
            data.setShareToUsers(workDirectory.getShareToUsers());
            if (data.save() > 0) {
                return DalAddResultCategory.Success;
            }
        }
        return DalAddResultCategory.Fail;
    }

    /**
     * 删除工作库目录及其所有检测
     */
    public void deleteDirectoryAndDetection(final WorkDirectory workDirectory, final OnDeleteListener listener) {
        // The soft delete runs right away on the calling thread as this argument is evaluated; the
        // observable only carries its result.
        Observable<Boolean> observable = createObservable(deleteDirectoryAndDetection(workDirectory));
        observableSubscribe(observable, new DalSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(Boolean result) {
                // The Boolean from the delete is passed to onSuccess unchanged.
                listener.onSuccess(result);
            }
        });
    }

    /**
     * Marks the directory and all its detections as deleted in place by directory_id, and stamps
     * update_time with the current epoch milliseconds.
     */
    public boolean deleteDirectoryAndDetection(WorkDirectory workDirectory) {
        //删除工作目录表
        String sql1 = "update " + NamingHelper.toSQLName(WorkDirectory.class) +
                " set delete_flag=1,sync_flag=0,update_time=" + System.currentTimeMillis() + " where directory_id = ?";
        // The directory row or rows with this directory_id.
        WorkDirectory.executeQuery(sql1, String.valueOf(workDirectory.getDirectoryId()));

        //删除检测结果表
        String sql2 = "update " + NamingHelper.toSQLName(DetectionResultInfo.class) +
                " set delete_flag=1,sync_flag=0,update_time=" + System.currentTimeMillis() + " where directory_id = ?";
        // Every detection filed under the same directory_id.
        DetectionResultInfo.executeQuery(sql2, String.valueOf(workDirectory.getDirectoryId()));

        return false;
    }

    /**
     * 创建子目录
     */
    public DalAddResultCategory addSubWorkDirectory(WorkDirectory workDirectory) {
        // A subdirectory needs a parent id, so an empty pid returns Fail before any query runs.
        if (TextUtils.isEmpty(workDirectory.getPid())) {
            return DalAddResultCategory.Fail;
        }
        // 判断该项目名是否已存在
        long count = WorkDirectory.count(WorkDirectory.class,
                "name = ? and user_id = ? and pid = ? and delete_flag=0",
                new String[]{workDirectory.getName(), workDirectory.getUserId(), workDirectory.getPid()});
        // The name only has to be unique among live siblings under the same parent for this user.
        if (count > 0) {
            return DalAddResultCategory.Exist;
        }

        // As with top-level adds, a new UUID replaces any caller-set directory_id.
        workDirectory.setDirectoryId(IdUtils.getUUID());
        workDirectory.setDefaultColumnValue();
        workDirectory.setCreateTime(new Date());
        long status = WorkDirectory.save(workDirectory);
        if (status > 0) {
            return DalAddResultCategory.Success;
        } else {
            return DalAddResultCategory.Fail;
        }

    }

    /**
     * 删除工作库目录、其子目录及其所有检测
     */
    public void deleteDirectoryAndSubDirectory(final WorkDirectory workDirectory, final OnDeleteListener listener) {
        // The parent and its child directories are soft-deleted on the calling thread before the
        // observable is built.
        Observable<Boolean> observable = createObservable(deleteDirectoryAndSubDirectory(workDirectory));
        observableSubscribe(observable, new DalSubscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(Boolean result) {
                listener.onSuccess(result);
            }
        });
    }

    public boolean deleteDirectoryAndSubDirectory(WorkDirectory workDirectory) {
        // Without a directory_id there is nothing to match, so the method stops before touching
        // any row.
        if(workDirectory == null || TextUtils.isEmpty(workDirectory.getDirectoryId())){
            return false;
        }
        //查询子目录
        String tableName = NamingHelper.toSQLName(WorkDirectory.class);
        String sql = "select * from " + tableName
                + " where user_id = ?";
        sql += " and ";
        String directoryId = workDirectory.getDirectoryId();
        sql += " pid = ?";
        sql += " and delete_flag=0";

        // Finds the direct children of this directory that belong to the logged-in user (not to
        // workDirectory.getUserId()) and are not deleted.
        List<WorkDirectory> list = WorkDirectory.findWithQuery(WorkDirectory.class, sql,
                String.valueOf(getLoginUserId()), directoryId);

        if (list != null && list.size() > 0) {
            for (WorkDirectory item : list) {
                // Each child is soft-deleted together with its detections; only rows whose pid
                // equals this directory_id are visited.
                deleteDirectoryAndDetection(item);
            }
        }

        // The parent and its own detections are marked deleted after the children.
        deleteDirectoryAndDetection(workDirectory);
        return false;
    }
    /**
     * 修改子工作库目录
     */
    public DalAddResultCategory updateSubWorkDirectory(WorkDirectory workDirectory) {
        // Like updateWorkDirectory, but it requires a pid, and the duplicate-name check is limited
        // to siblings under that pid.
        if (TextUtils.isEmpty(workDirectory.getPid()))
            return DalAddResultCategory.Fail;
        // 判断该项目名是否已存在
        long count = WorkDirectory.count(WorkDirectory.class,
                "directory_id!=? and name = ? and user_id = ? and pid = ? and delete_flag=0 ",
                new String[]{workDirectory.getDirectoryId(), workDirectory.getName(), workDirectory.getUserId(), workDirectory.getPid()});
        // Another live sibling with the same name, user and parent blocks the rename.
        if (count > 0) {
            return DalAddResultCategory.Exist;
        }

        // The row is again looked up by database id, and the same field-copy rules apply.
        WorkDirectory data = WorkDirectory.findById(WorkDirectory.class, workDirectory.getId());
        if (data != null) {
            data.setName(workDirectory.getName());
            data.setRemark(workDirectory.getRemark());
            data.setUpdateTime(new Date());
            data.setExt2(workDirectory.getExt2());
            if (!TextUtils.isEmpty(workDirectory.getExt3())) {
                data.setExt3(workDirectory.getExt3());
            }
            data.setExt4(workDirectory.getExt4());
            data.setSyncFlag(0);
            data.setType(workDirectory.getType());
            data.setExtraInfo(workDirectory.getExtraInfo());
            data.setShareToUsers(workDirectory.getShareToUsers());
            if (data.save() > 0)
                return DalAddResultCategory.Success;
        }
        return DalAddResultCategory.Fail;
    }

    /**
     * 获取所有子目录及其项目数
     */
    public void getSubAllWorkList(String pid, final OnQueryListener listener) {
        // Lists every live child of pid for the logged-in user; an empty pid yields null, which is
        // passed to the listener.
        Observable observable = createObservable(getSubWorkList(pid));
        observableSubscribe(observable, new DalSubscriber<List<WorkDirectory>>() {

            @Override
            public void onNext(List<WorkDirectory> workDirectories) {
                listener.onCompleted(workDirectories);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * 获取所有子目录及其项目数
     */
    private List<WorkDirectory> getSubWorkList(String pid) {
        // An empty parent id returns null instead of running the query.
        if (TextUtils.isEmpty(pid))
            return null;
        try {
            String sql = "select * from " + NamingHelper.toSQLName(WorkDirectory.class)
                    + " where user_id = ?";
            sql += " and ";
            sql += " pid = ?";
            sql += " and delete_flag=0";

            sql += " order by update_time desc";

            // Binds the login user id and then pid, in placeholder order.
            List<WorkDirectory> list = WorkDirectory.findWithQuery(WorkDirectory.class, sql,
                    String.valueOf(getLoginUserId()), pid);

            if (list != null) {
                // Each child gets its detection count, and a stored sync flag of 1 drops to 0 when
                // it has unsynced detections.
                for (WorkDirectory item : list) {
                    item.setDetectionAmount(getDetectionAmount(item.getDirectoryId()));
                    if (item.getSyncFlag() == 1) {
                        if (getDetectionNoSyncAmount(item.getDirectoryId()) > 0) {
                            item.setSyncFlag(0);
                        }
                    }
                }
            }

            return list;
        } catch (Exception ex) {
            // The exception message is logged and the method falls through to return null.
            DebugLogger.e(TAG, "" + (ex != null ? ex.getMessage() : ""));
        }

        return null;
    }

    /**
     * 子目录分页查询
     */
    public void getSubWorkListByLimitOffset(String pid, int limit, int offset, final OnQueryListener listener) {
        // Same as getSubAllWorkList, but with limit and offset applied after ordering by
        // update_time.
        Observable observable = createObservable(getSubWorkListByLimitOffset(pid, limit, offset));
        observableSubscribe(observable, new DalSubscriber<List<WorkDirectory>>() {
            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(List<WorkDirectory> workDirectories) {
                listener.onCompleted(workDirectories);
            }
        });
    }

    /**
     * 子目录分页查询
     */
    private List<WorkDirectory> getSubWorkListByLimitOffset(String pid, int limit, int offset) {
        // As with the unpaged list, an empty pid short-circuits to null.
        if (TextUtils.isEmpty(pid))
            return null;
        try {
            String sql = "select * from " + NamingHelper.toSQLName(WorkDirectory.class)
                    + " where user_id = ?";
            sql += " and ";
            sql += " pid = ?";
            sql += " and delete_flag=0";

            sql += " order by update_time desc";
            // For example, limit 10 with offset 0 returns the 10 most recently updated children.
            sql += " limit " + limit + " offset " + offset;

            List<WorkDirectory> list = WorkDirectory.findWithQuery(WorkDirectory.class, sql,
                    String.valueOf(getLoginUserId()), pid);

            if (list != null) {
                for (WorkDirectory item : list) {
                    item.setDetectionAmount(getDetectionAmount(item.getDirectoryId()));
                    if (item.getSyncFlag() == 1) {
                        if (getDetectionNoSyncAmount(item.getDirectoryId()) > 0) {
                            item.setSyncFlag(0);
                        }
                    }
                }
            }

            return list;
        } catch (Exception ex) {
            // Errors are logged and null is returned, which reaches the listener as a normal
            // result.
            DebugLogger.e(TAG, "" + (ex != null ? ex.getMessage() : ""));
        }

        return null;
    }

    /**
     * Soft-deletes every directory and every detection for all users, with no where clause.
     */
    public void deleteAll() {
        //删除工作目录表
        String sql1 = "update " + NamingHelper.toSQLName(WorkDirectory.class) +
                " set delete_flag=1,sync_flag=0,update_time=" + System.currentTimeMillis();
        WorkDirectory.executeQuery(sql1);

        //删除检测结果表
        String sql2 = "update " + NamingHelper.toSQLName(DetectionResultInfo.class) +
                " set delete_flag=1,sync_flag=0,update_time=" + System.currentTimeMillis();
        DetectionResultInfo.executeQuery(sql2);

    }

    /**
     * Builds a literal where clause with the logged-in uid quoted inline; with no login user it
     * becomes user_id = ''.
     */
    @Override
    public String getWhereUser() {
        String userId = "";
        if (MainApplication.loginUser != null) {
            userId = MainApplication.loginUser.uid;
        }
        String where = "user_id = '" + userId + "'";
        return where;
    }

    @Override
    public void handleSyncDataInsert(WorkDirectory syncData) {

    }

    @Override
    public void handleSyncDataUpdate(WorkDirectory syncData, WorkDirectory localData) {

    }

    /**
     * directory_id is the column reported as this table's identifier.
     */
    @Override
    public String getTableIdName() {
        return "directory_id";
    }

}
