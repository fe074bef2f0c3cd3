/*
 * Carries a boolean show flag and an animation string, each with a getter and a setter.
 */
package com.ralteto.lqgk.bean.menu;

import com.ralteto.lqgk.bean.BaseEntity;

public class ShowPopBean extends BaseEntity{

	private boolean isShow;
	/**
	 * Starts as an empty string, so getAnimation returns non-null until a caller sets null.
	 */
	private String animation ="";
	
	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public String getAnimation() {
		return animation;
	}

	public void setAnimation(String animation) {
		this.animation = animation;
	}

	
	
}
