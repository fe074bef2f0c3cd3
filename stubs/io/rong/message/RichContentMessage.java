// Stand-in for the cloud IM service's built-in picture-and-text message; the app only tells it apart by type, so the body is
// carried as its encoded bytes.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {

    private final byte[] data;

    public RichContentMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }
}
