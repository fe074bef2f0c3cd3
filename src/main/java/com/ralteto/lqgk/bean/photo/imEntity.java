package com.ralteto.lqgk.bean.photo;

/**
 * Holds one chat item: a type, an MP3URL, text in tvcontent, picture and head URLs, the sendtiem
 * and sendname values, and an isoneself flag. All of these are set through the constructors or
 * setters.
 */
public  class imEntity {

	/**
	 * type is a free-form string; nothing here checks its value.
	 */
	private String type;
	 private String MP3URL;
	 private String tvcontent;
	private boolean isoneself;
	 private String pictureUrl;
	 private String headUrl;
	 private String sendtiem;
	private String sendname;

	/**
	 * Leaves every string field null and isoneself false, for filling through setters.
	 */
	public imEntity(){

	}

	/**
	 * Sets every field except isoneself, which stays false until setIsoneself is called.
	 */
	public imEntity(String type, String MP3URL, String tvcontent, String pictureUrl, String headUrl, String sendtiem, String sendname) {
		this.type = type;
		this.MP3URL = MP3URL;
		this.tvcontent = tvcontent;
		this.pictureUrl = pictureUrl;
		this.headUrl = headUrl;
		this.sendtiem = sendtiem;
		this.sendname = sendname;
	}

	public String getSendname() {
		return sendname;
	}

	/**
	 * The boolean getter is named isoneself(), matching the field, while its setter is
	 * setIsoneself.
	 */
	public boolean isoneself() {
		return isoneself;
	}

	public void setIsoneself(boolean isoneself) {
		this.isoneself = isoneself;
	}

	public void setSendname(String sendname) {
		this.sendname = sendname;
	}

	public String getSendtiem() {
		return sendtiem;
	}

	public void setSendtiem(String sendtiem) {
		this.sendtiem = sendtiem;
	}

	public String getMP3URL() {
		return MP3URL;
	}

	public void setMP3URL(String MP3URL) {
		this.MP3URL = MP3URL;
	}

	public String getTvcontent() {
		return tvcontent;
	}

	public void setTvcontent(String tvcontent) {
		this.tvcontent = tvcontent;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
