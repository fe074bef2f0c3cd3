/*
 * Plain holder with public fields: a name, a Drawable icon and a selection flag that starts false.
 */
package com.ralteto.lqgk.bean;

import android.graphics.drawable.Drawable;

public class ImageModel {
	public String flag = null;    // 颜色名称
	public Drawable icon = null;  // 颜色图标
	public boolean isSelected = false;// 是否选中
}
