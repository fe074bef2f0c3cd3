/*
 * Wraps one xUtils DbUtils client for the mt_daoshi database behind a lazily created shared
 * instance, and creates the UserEntity and WechatEntity tables when that instance is built. The
 * data methods are synchronized on the instance and pass their arguments to DbUtils. They report
 * failure as a false or null result instead of throwing. onUpgrade is the upgrade listener handed
 * to DbUtils.create.
 */
package com.ralteto.lqgk.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ralteto.lqgk.bean.UserEntity;
import com.ralteto.lqgk.bean.WechatEntity;
import com.ralteto.lqgk.utils.LogUtils;

import java.util.List;

public class DatabaseHelper implements DbUtils.DbUpgradeListener{

	private static DatabaseHelper dbHelper;
	private DbUtils mDBClient;
	private final String dbname = "mt_daoshi";
	private int version = 101;

	private DatabaseHelper(Context context) {
		try {
			mDBClient = DbUtils.create(context, dbname, version,this);
			mDBClient.configAllowTransaction(true);
			mDBClient.configDebug(true);
			mDBClient.createTableIfNotExist(UserEntity.class);
			mDBClient.createTableIfNotExist(WechatEntity.class);

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first Context passed is used; later calls return the same instance whatever context
	 * they give.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (null == dbHelper) {
			dbHelper = new DatabaseHelper(context);
		}
		return dbHelper;
	}

	@Override
	public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {

		// Rows are read before the drop so they survive it, and each is then saved back with
		// isvisitor false. Any other old version passes through with no change.
		if (oldVersion == 100){//重建微信用户表并将 isvisitor 置为 false
			try {
				List<WechatEntity> list = dbUtils.findAll(WechatEntity.class);
				dbUtils.dropTable(WechatEntity.class);
				for (int i = 0;i <list.size();i++){
					list.get(i).setIsvisitor(false);
					dbUtils.save(list.get(i));
				}
				oldVersion++;
			}catch (Exception e){

			}
		}
	}

	public synchronized boolean save(Object entity) {
		try {
			mDBClient.save(entity);
			return true;
		} catch (DbException e) {
			if (null != e)
				e.printStackTrace();
		}
		return false;
	}

    public synchronized boolean saveAll(List<?> entity) {
        try {
            mDBClient.saveAll(entity);
            return true;
        } catch (DbException e) {
            if (null != e)
                e.printStackTrace();
        }
        return false;
    }
    public synchronized boolean delete(Object entity) {
        try {
            mDBClient.delete(entity);
            return true;
        } catch (Exception e) {
            if (null != e)
                e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes all rows of the entity's table whose column equals value, using a single equality
     * condition.
     */
    public synchronized boolean deleteCriteria(Class<?> entity, String column, String value) {
        try {
            mDBClient.delete(entity, WhereBuilder.b(column, "=", value));
            return true;
        } catch (Exception e) {
            if (null != e)
                e.printStackTrace();
        }
        return false;
    }
    
	public synchronized boolean update(Object entity) {
		try {
			// saveOrUpdate inserts the entity when it has no stored row and updates it otherwise,
			// so this update can also create a row.
			mDBClient.saveOrUpdate(entity);
			return true;
		} catch (Exception e) {
			if (null != e)
				e.printStackTrace();
		}
		return false;
	}

	public synchronized boolean update(Object object, String... strings) {
		try {
			mDBClient.update(object, strings);
			return true;
		} catch (Exception e) {
			if (null != e)
				e.printStackTrace();
		}
		return false;

	}

	/**
	 * Looks up by the id column and returns the first match typed as Object, so callers must cast.
	 * null covers both no match and failure.
	 */
	public synchronized <T> Object searchOne(Class<T> entity,int id) {
        try {
            return mDBClient.findFirst(Selector.from(entity).where(WhereBuilder.b("id", "=", id)));
        } catch (Exception e) {
            if (null != e){
                e.printStackTrace();
            }
        }
        return null;
	    
	}
	
	/**
	 * Returns null rather than an empty list on failure, which is why UserEntityDb checks for null
	 * before size.
	 */
	public synchronized <T> List<T> search(Class<T> entity) {
        try {
            return mDBClient.findAll(Selector.from(entity));
        } catch (Exception e) {
            if (null != e){
                e.printStackTrace();
            }
        }
        return null;
	}
	public synchronized <T> List<T> searchDesc(Class<T> entityClass) {
        List<T> list = null;
        try {
            // The true flag asks Selector for descending order on id, so the highest ids come
            // first. Any failure leaves list null.
            list = mDBClient.findAll(Selector.from(entityClass).orderBy("id", true));
        } catch (Exception e) {
        }
        return list;
    }
	public synchronized <T> List<T> searchCriteria(Class<T> entity, String column, String value ) {
        try {
            return mDBClient.findAll(Selector.from(entity).where(WhereBuilder.b(column, "=", value)));
        } catch (Exception e) {
        	LogUtils.d("异常" + e.toString());
        }
        return null;
	}

	//删除数据表
	public synchronized <T> boolean drop(Class<T> entityClass) {
		boolean bool = false;
		try {
			mDBClient.dropTable(entityClass);
			bool = true;
		} catch (Exception e) {

		}
		return bool;
	}
	//创建数据表
	public synchronized <T> boolean create(Class<T> entityClass) {
		boolean bool = false;
		try {
			mDBClient.createTableIfNotExist(entityClass);
			bool = true;
		} catch (Exception e) {

		}
		return bool;
	}
}
