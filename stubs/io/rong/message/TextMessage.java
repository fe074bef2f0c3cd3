// Stand-in for the cloud IM service's text message: one text, sent as the JSON {"content": text}.
package io.rong.message;

import io.rong.imlib.model.MessageContent;
import io.rong.push.common.RLog;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes and decodes only content, while the service's TextMessage JSON also carries extra and
 * user fields.
 */
public class TextMessage extends MessageContent {

    private String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        try {
            content = new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("content", null);
        } catch (JSONException e) {
            RLog.e("TextMessage", e.toString());
        }
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
        } catch (JSONException e) {
            RLog.e("TextMessage", e.toString());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
