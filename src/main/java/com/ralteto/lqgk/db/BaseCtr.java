/*
 * Keeps a Context for subclasses to pass to DatabaseHelper.getInstance.
 */
package com.ralteto.lqgk.db;

import android.content.Context;

public class BaseCtr {
	protected Context context;

	public BaseCtr(Context context) {
		super();
		this.context = context;
	}
	
}
