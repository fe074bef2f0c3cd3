/*
 * Holds one version-update record as plain string properties: version name and code, image,
 * platform type, force-update code, update text, file address, file check code and creation date.
 * It only stores values; nothing here reads, compares or validates them.
 */
package com.ralteto.lqgk.widget.update;

import com.ralteto.lqgk.bean.BaseEntity;

/**
 * Description:         版本更新信息
 */
public class UpdateEntity extends BaseEntity {

    /**
     * Every field is a String, the version code and creation date included, so any numeric
     * comparison or date parsing is left to whoever reads them.
     */
    private String VersionName;
    private String VersionCode;
    private String VersionImage;
    private String PlatfomType;

    private String ForceUpdateCode;
    private String UpdateContent;
    private String FileAddress;
    private String FileCheckCode;
    private String CreateDate;


    /**
     * Each getter and setter reads or writes its field directly, with no null handling, trimming
     * or format check.
     */
    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionImage() {
        return VersionImage;
    }

    public void setVersionImage(String versionImage) {
        VersionImage = versionImage;
    }

    public String getPlatfomType() {
        return PlatfomType;
    }

    public void setPlatfomType(String platfomType) {
        PlatfomType = platfomType;
    }

    public String getForceUpdateCode() {
        return ForceUpdateCode;
    }

    public void setForceUpdateCode(String forceUpdateCode) {
        ForceUpdateCode = forceUpdateCode;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public void setUpdateContent(String updateContent) {
        UpdateContent = updateContent;
    }

    public String getFileAddress() {
        return FileAddress;
    }

    public void setFileAddress(String fileAddress) {
        FileAddress = fileAddress;
    }

    public String getFileCheckCode() {
        return FileCheckCode;
    }

    public void setFileCheckCode(String fileCheckCode) {
        FileCheckCode = fileCheckCode;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
