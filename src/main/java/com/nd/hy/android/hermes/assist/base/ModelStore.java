/*
 * Replaces the ActiveAndroid rows of one model class that match a fixed where clause with new
 * items. save and saveAll open a transaction, build a Select from the clause, its arguments and an
 * optional limit, delete every matching row, then save the new item or items. If any step throws,
 * the transaction ends without being marked successful, so the deletions are not committed.
 */
package com.nd.hy.android.hermes.assist.base;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.util.Collection;
import java.util.List;

public class ModelStore<T extends Model> {

    String[] whereArgs = null;
    String whereClause;
    private Class<T> modelClass;

    public ModelStore(Class<T> modelClass, String whereClause, String[] whereArgs) {
        this.modelClass = modelClass;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    public final void save(T item){
        this.save(item,0,0);
    }
    /**
     * A limit of zero or less means no limit, and the offset is then ignored; a limit of 10 with
     * an offset of 20 replaces only the 21st to 30th matching rows as the query returns them.
     */
    public final void save(T item,int limit,int offset){
        ActiveAndroid.beginTransaction();
        try {
            saveWhere(item,limit,offset);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    protected void replaceWith(T item, From from) {
        if(from != null){
            // Rows are deleted one at a time through each model's own delete before the new item
            // is saved.
            Collection<T> ids = from.execute();
            for (T id:ids) { id.delete(); }
            item.save();
        }
    }


    /**
     * 保存All数据
     * @param items
     */
    public final void saveAll(List<T> items){
        this.saveAll(items,0,0);
    }

    /**
     * 保存All数据，可以指定数量,先删。后添
     * @param items
     */
    public final void saveAll(List<T> items,int limit,int offset){
        ActiveAndroid.beginTransaction();
        try {
            saveAllWhere(items,limit,offset);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 删掉From数据 再添加items
     * @param items 要添加的数据
     * @param from 删除的数据
     */
    protected void replaceAll(List<T> items,From from) {
        if(from != null){
            Collection<T> ids = from.execute();
            for (T id:ids) { id.delete(); }
            // A null list only deletes the matching rows and saves nothing.
            if(items !=null){
                for (T item:items) { item.save(); }
            }
        }
    }

    protected void saveWhere(T item,int limit,int offset){
        From from;
        // The arguments are used only together with a clause; a null clause selects every row of
        // the model class, so saving then replaces the whole table.
        if(whereClause != null && whereArgs != null){
            from = new Select().from(modelClass).where(whereClause,((Object[])whereArgs));
        }else if(whereClause != null){
            from = new Select().from(modelClass).where(whereClause);
        }else{
            from = new Select().from(modelClass);
        }
        if(limit > 0 ){
            from.limit(limit).offset(offset);
        }
        this.replaceWith(item,from);
    }

    protected void saveAllWhere(List<T> items,int limit,int offset){
        From from;
        if(whereClause != null && whereArgs != null){
            from = new Select().from(modelClass).where(whereClause,((Object[])whereArgs));
        }else if(whereClause != null){
            from = new Select().from(modelClass).where(whereClause);
        }else{
            from = new Select().from(modelClass);
        }
        if(limit > 0 ){
            from.limit(limit).offset(offset);
        }
        this.replaceAll(items,from);
    }
}
