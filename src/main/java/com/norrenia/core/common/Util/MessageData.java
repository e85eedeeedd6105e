package com.norrenia.core.common.Util;

/**
 * A bus message: an action string and its data.
 */
public class MessageData {
    private final String action;
    private final Object data;

    public MessageData(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    /** Upload progress: 100 done, 0 / -1 / -2 failed (errmsg says why), else the percentage. */
    public static class upFileDate {
        private final int progress;
        private final String errmsg;

        public upFileDate(int progress, String errmsg) {
            this.progress = progress;
            this.errmsg = errmsg;
        }

        /**
         * 100 means done and 0, -1 and -2 mean failure, so 0 is never a starting percentage.
         */
        public int getProgress() {
            return progress;
        }

        public String getErrmsg() {
            return errmsg;
        }
    }
}
