// Stand-in for the okhttputils POST request used by okhttp/HttpUtils: a JSON body (upJson) when no files are
// added, otherwise multipart form-data with the params as fields and each file under its key; plain form
// fields when there is neither.
package com.lzy.okhttputils.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest addFileParams(String key, List<File> list) {
        for (File f : list) {
            fileKeys.add(key);
            files.add(f);
        }
        return this;
    }

    @Override
    protected Request.Builder buildRequest() {
        RequestBody body;
        // Files are checked before the JSON string here, so when both are set the upJson body is
        // dropped. The library checks for an upJson body first and falls back to form or multipart
        // only when none was given.
        if (!files.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
            for (int i = 0; i < files.size(); i++) {
                File f = files.get(i);
                String type = URLConnection.getFileNameMap().getContentTypeFor(f.getName());
                mb.addFormDataPart(fileKeys.get(i), f.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), f));
            }
            body = mb.build();
        } else if (json != null) {
            body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) fb.add(e.getKey(), e.getValue());
            body = fb.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
