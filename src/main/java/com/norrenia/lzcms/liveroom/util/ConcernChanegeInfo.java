package com.norrenia.lzcms.liveroom.util;

/**
 * Posted on the bus when the user follows (isAdd) or unfollows changeNum users.
 */
public class ConcernChanegeInfo {
    /**
     * Both fields are set once in the constructor, so a posted event cannot change under its
     * receivers.
     */
    private final boolean isAdd;
    /**
     * A count only. The direction is carried by isAdd.
     */
    private final long changeNum;

    public ConcernChanegeInfo(boolean isAdd, long changeNum) {
        this.isAdd = isAdd;
        this.changeNum = changeNum;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public long getChangeNum() {
        return changeNum;
    }
}
