/*
 * Follows the same pattern as UserEntityDb for WechatEntity. It loads the first stored row at
 * construction and derives a login flag from it. On saveAll it empties the table before writing
 * the current bean, leaving one row.
 */
package com.ralteto.lqgk.db;

import android.content.Context;

import com.ralteto.lqgk.bean.WechatEntity;

import java.util.List;

/*
 * 登陆用户信息保存
 */
public class UserTokenDb extends BaseCtr {
	private boolean isLogin = false;
	private WechatEntity beans;

	public UserTokenDb(Context context) {
		super(context);
		beans = new WechatEntity();
		searchAll();

	}


	public WechatEntity getBeans() {
		return beans;
	}

	public void setBeans(WechatEntity beans) {
		this.beans = beans;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public boolean searchAll() {
		boolean result = false;
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		List<WechatEntity> beansad = dbHelper.search(WechatEntity.class);
		if(beansad != null){
			if (beansad.size() > 0) {
				result = true;
				beans = beansad.get(0);
				// Login needs both a non-empty user id and a non-empty mobile, and both getters
				// must return non-null here. With no rows, the earlier beans and isLogin stay as
				// they were.
				if (beans.getUserId().length() > 0 && beans.getMobile().length() > 0) {
					isLogin = true;
				}else {
					isLogin = false;
				}
			}
		}
		return result;
	}

	public boolean saveAll() {
		clean(); //清空一下
		return DatabaseHelper.getInstance(context).save(beans);

	}

	public boolean clean() {
		boolean result = false;
		result = DatabaseHelper.getInstance(context).drop(WechatEntity.class);
		if(result){
			result = DatabaseHelper.getInstance(context).create(WechatEntity.class);
		}
		return result;
	}
}
