/*
 * Keeps a Sugar ORM table in step with a server. Subclasses supply the primary-key column name, a
 * per-user SQL filter and insert/update hooks, and the base class finds the entity class from the
 * subclass's generic type argument. listNeedSync returns rows with sync_flag 0 for upload, and
 * syncCommitResult marks the rows the server accepted as synced and stamps them with a version.
 * syncUpdate merges downloaded rows page by page, matching them to local rows by a business id
 * that getId reads through reflection after toCamelCase maps the column name to a field name.
 */
package com.syveno.animaldetection.dal;

import android.text.TextUtils;

import com.orm.SugarRecord;
import com.orm.util.NamingHelper;
import com.syveno.utils.ListUtils;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.BaseSync;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SyncTable<T extends BaseSync> extends  DalBase{
    private String TAG = getClass().getSimpleName();
    private Class<T> entityClass;

    protected String userId;

    public SyncTable(){
        // Reads the type argument from the direct superclass, so a subclass must directly extend
        // SyncTable with a concrete type; for example, a subclass extending SyncTable<Animal>
        // yields Animal.class, and a raw subclass fails this cast.
        entityClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        // Taken once at construction, so a later login does not change it; listNeedSync checks the
        // login id again on each call.
        userId = getLoginUserId();
    }


    /**
     * 获取主键id在数据库中的名称
     */
    public abstract String getTableIdName();

    /**
     * 获取在当前用户上下文环境下的过滤语句
     */
    public abstract String getWhereUser();

    /**
     * 当数据不在本地数据库中时，处理新增的数据
     * @param syncModel 待保存的模型
     */
    public abstract void handleSyncDataInsert(T syncModel);

    /**
     * 处理更新的数据
     * @param oldModel 数据库中的模型
     * @param syncModel 待保存的模型
     */
    public abstract void handleSyncDataUpdate(T oldModel, T syncModel);

    /**
     * 获取当前表中最大版本，没有数据时返回-1
     */
    public long getMaxVersion() {
        // 获取当前表中最大版本
        List<T> models = null;
        // A blank filter drops the where clause, so the query covers every row; for a filter such
        // as user_id = 'u1' the query becomes "select * from <table> where user_id = 'u1' order by
        // version desc limit 1".
        String where = StringUtils.isNotBlank(getWhereUser()) ? " where " + getWhereUser() : "";
        models = BaseSync.findWithQuery(entityClass, "select * from " + NamingHelper.toSQLName(entityClass) + where + " order by version desc limit 1");


        // With limit 1 there is at most one row, and it holds the highest version.
        if (models != null && models.size() > 0) {
            T maxModel = models.get(0);
            return maxModel.getVersion();
        } else {
            return -1;
        }
    }

    /**
     * 查询待同步数据
     *
     * @return 待同步数据
     */
    public List<T> listNeedSync() {

        //如果未登录用户，则不获取数据
        if (TextUtils.isEmpty(getLoginUserId())) return null;

        // Uses " and " here, not " where ", because find takes only the body of the where clause
        // and this filter is joined to the sync_flag test.
        String where=StringUtils.isNotBlank(getWhereUser()) ? " and " + getWhereUser() : "";
        // sync_flag 0 marks a row as not yet uploaded; syncCommitResult and syncUpdate set it to
        // 1.
        List<T> models = BaseSync.find(entityClass, "sync_flag = ?"+where, "0");
        if (models != null && models.size() > 0) {

            return models;
        }
        // Gives null, not an empty list, when nothing is pending or no user is logged in, so
        // callers must check for null.
        return null;
    }

    /**
     * 上传提交完成
     *
     * @param succIds 成功ID
     * @param version 版本ID
     * @return 是否至少保存了一条
     */
    public boolean syncCommitResult(List<String> succIds, long version) {
        // An empty list also returns false, because the loop never runs.
        if (succIds == null) return false;

        boolean islastSave = false;
        for (String id : succIds) {


            // The id is bound as a parameter, and only the first matching row is updated; an id
            // with no local row is skipped.
            List<T> models = BaseSync.find(entityClass, getTableIdName() + " = ?", id);
            if (models != null && models.size() > 0) {
                BaseSync model = models.get(0);
                model.setSyncFlag(1);
                model.setVersion(version);
                long s = model.save();
                // The result turns true on the first save that returns a positive row id and stays
                // true even if a later save fails.
                if (!islastSave&&s>0){//仅仅标记一个就可以
                    islastSave=true;
                }

            }

        }
        return islastSave;

    }


    /**
     * 将同步数据写入本地数据库
     *
     * @param models 同步数据
     * @return 是否写入成功
     */
    public boolean syncUpdate(List<T> models) {
        if (models == null) return false;

        try {
            // Works in pages of 100 so that each IN (...) list binds at most 100 parameters.
            List<List<T>> pageModels = ListUtils.split(models, 100);
            for (List<T> pageModel : pageModels) {

                if (pageModel == null || pageModel.isEmpty()) continue;

                //获取需要更新的id列表
                String idName = getTableIdName();
                String[] ids = new String[pageModel.size()];
                // For three models and the id column uuid, this builds " uuid in (?,?,?)", with
                // ids holding the three values in the same order.
                StringBuffer sbIds = new StringBuffer().append(" ").append(idName).append(" in (");
                for (int i = 0, l = ids.length; i < l; i++) {
                    if (i > 0) sbIds.append(",");
                    sbIds.append("?");
                    ids[i] = getId(pageModel.get(i));

                }
                sbIds.append(")");


                // One query per page fetches the local rows whose ids appear in this page.
                List<T> updateModels = BaseSync.find(entityClass, sbIds.toString(), ids);
                Map<String, T> updateMaps = new HashMap<>();
                for (T um : updateModels) {
                    // The map is keyed by the same getId string as the page's ids, so lookups
                    // match even though the key column is not the Sugar primary key.
                    updateMaps.put(getId(um), um);
                }
                for (T model : pageModel) {

                    if (model == null) continue;
                    String mid =getId(model);

                    // With no local row the insert hook runs; otherwise the local Sugar id is
                    // copied onto the incoming model, so saveInTx overwrites the existing row
                    // instead of adding a duplicate.
                    if (updateMaps.get(mid) == null) {
                        handleSyncDataInsert(model);

                    } else {
                        T updateModel = updateMaps.get(mid);
                        model.setId(updateModel.getId());
                        handleSyncDataUpdate(updateModel, model);

                    }
                    // Set after the hooks run, so it overrides any flag a hook set, and downloaded
                    // rows are not offered for upload again.
                    model.setSyncFlag(1);


                }
                // Each page is saved in its own transaction, so the pages before a failure stay
                // saved.
                SugarRecord.saveInTx(pageModel);
            }
        } catch (Exception e) {
            e.getMessage();
            // Any exception in any page ends the merge and reports false.
            return false;
        }
        return true;
    }


    /**
     * Maps the id column to a field name, for example animal_id to animalId, then calls
     * getAnimalId() and returns its toString(). getDeclaredField only sees fields declared on the
     * runtime class itself, and any failure, including a null value, yields "".
     */
    private String getId(T t){
        String value = "";

        try {
            //主键名称转为字段名后调用对应的get方法
            String idName =getTableIdName();
            Field field = t.getClass().getDeclaredField(toCamelCase(idName));

            String methodName = "get" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);

            Method method = entityClass.getMethod(methodName);

            value = method.invoke(t).toString();
        } catch (Exception e) {
        }
        return value;
    }


    /**
     * Lower-cases the input, drops each underscore and upper-cases the character after it. For
     * example, ANIMAL_ID becomes animalId, a__b becomes aB, and a trailing underscore is dropped;
     * null returns null.
     */
    public static String toCamelCase(String s) {
        if (s == null)
            return null;

        s = s.toLowerCase();
        int sl = s.length();
        StringBuilder sb = new StringBuilder(sl);

        boolean nextUpperCase = false;
        for (int i = 0; i < sl; i++) {
            char c = s.charAt(i);

            switch (c) {
                case '_':
                    nextUpperCase = true;
                    break;
                default:
                    if (nextUpperCase) {
                        sb.append(Character.toUpperCase(c));
                        nextUpperCase = false;
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }


}
