// Stand-in for the cloud IM service's built-in picture message; the app only tells it apart by type, so the body is
// carried as its encoded bytes.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

    private final byte[] data;

    public ImageMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }
}
