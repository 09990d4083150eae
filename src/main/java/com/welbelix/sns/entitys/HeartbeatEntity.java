/*
 * Holds a list of heartbeat entries, each pairing an int user ID with an int in-line status,
 * exposed through plain accessors.
 */
package com.welbelix.sns.entitys;

import java.util.List;

public class HeartbeatEntity {

    /**
     * userID : 59
     * inLine : 1
     */
    private List<HeartbeatBean> heartbeat;

    public List<HeartbeatBean> getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(List<HeartbeatBean> heartbeat) {
        this.heartbeat = heartbeat;
    }

    public static class HeartbeatBean {
        private int userID;
        /**
         * In the sample above this is 1; an unset value reads as 0.
         */
        private int inLine;

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public int getInLine() {
            return inLine;
        }

        public void setInLine(int inLine) {
            this.inLine = inLine;
        }
    }
}
