// Stand-in for the cloud IM service's conversation kinds; the app only talks in chat rooms.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
