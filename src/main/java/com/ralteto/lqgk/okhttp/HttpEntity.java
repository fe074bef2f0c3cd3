package com.ralteto.lqgk.okhttp;

import com.ralteto.lqgk.app.AppUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One API request: the endpoint path (also the request's tag), its parameters or JSON body, files
 * to upload and an optional cache key. The URL is the API base followed by the path.
 */
public class HttpEntity {
    private String tag = "";
    private Map map = new HashMap<String, String>();
    private JSONObject jsonObject = new JSONObject();
    private List<FileEntity> files;
    private String cache = "";

    public String getUrl() {
        return AppUtils.getBaseURL() + tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public List<FileEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FileEntity> files) {
        this.files = files;
    }

    public String getCache() {
        return cache;
    }
}
