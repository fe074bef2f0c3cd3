/*
 * Caches the first stored UserEntity row and whether it has a user id. When saving, it rewrites
 * the table so that it holds just the current bean.
 */
package com.ralteto.lqgk.db;

import android.content.Context;

import com.ralteto.lqgk.bean.UserEntity;

import java.util.List;

/*
 * 用户信息 Db
 */
public class UserEntityDb extends BaseCtr {
	private boolean isLogin = false;
	private UserEntity beans;

	public UserEntityDb(Context context) {
		super(context);
		beans = new UserEntity();
		searchAll();
	}

	public boolean searchAll() {
		boolean result = false;
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		List<UserEntity> beansad = dbHelper.search(UserEntity.class);
		if (beansad != null && beansad.size() > 0) {
			result = true;
			beans = beansad.get(0);
			// Expects a non-null user id; an empty one marks the user as logged out. With no rows,
			// beans and isLogin keep their earlier values.
			if (beans.getUserId().length() > 0) {
				isLogin = true;
			}else {
				isLogin = false;
			}
		}
		return result;
	}

	public boolean saveAll() {
		// The drop-and-recreate runs before the save, so the table ends up with one row.
		clean(); //清空一下
		return DatabaseHelper.getInstance(context).save(beans);
	}

	public void setBeans(UserEntity beans) {
		this.beans = beans;
	}

	public boolean clean() {
		boolean result = false;
		result = DatabaseHelper.getInstance(context).drop(UserEntity.class);
		if(result){
			result = DatabaseHelper.getInstance(context).create(UserEntity.class);
		}
		return result;
	}

	public boolean isLogin() {
		return isLogin;
	}

}
