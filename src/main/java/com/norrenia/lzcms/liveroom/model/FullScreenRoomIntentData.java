package com.norrenia.lzcms.liveroom.model;

import java.io.Serializable;

/**
 * What a full-screen live room is opened with.
 */
public class FullScreenRoomIntentData implements Serializable {
    /**
     * Only the id is carried. IntentUtil builds the room's page address from it.
     */
    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
