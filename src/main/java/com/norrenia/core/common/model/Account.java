/*
 * Data model of the signed-in account: a token plus a nested user record with profile fields and
 * follower counts. Both classes are Serializable, so an Account can be put in a Bundle or written
 * out whole.
 */
package com.norrenia.core.common.model;

import java.io.Serializable;

/**
 * The logged-in account: token and user (gson keys are the field names).
 */
public class Account implements Serializable {
    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The nested class is static, so it needs no enclosing Account instance; it must be
     * Serializable too, or serializing an Account would throw.
     */
    public static class UserBean implements Serializable {
        private long id;
        private String nickname;
        private String avatar_url;
        private String phone;
        private long follow_count;
        private long fan_count;

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getPhone() {
            return phone;
        }

        public long getFollow_count() {
            return follow_count;
        }

        /**
         * follow_count is the only user field with a setter; the other fields have none in this
         * class.
         */
        public void setFollow_count(long follow_count) {
            this.follow_count = follow_count;
        }

        public long getFan_count() {
            return fan_count;
        }

    }
}
