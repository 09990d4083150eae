/*
 * One booking row: the other user, an online flag, a status code with its display text, and the
 * creation time, all kept as strings.
 */
package com.welbelix.sns.entitys;

public class AppointmentEntity {

    private String to_user_id;
    private String head_img;
    private String nickname;
    /**
     * "1" = online.
     */
    private String in_line;
    /**
     * "1" = the booker can be called back.
     */
    private String status;
    private String status_str;
    /**
     * The time as raw text; nothing here parses it.
     */
    private String create_time;

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIn_line() {
        return in_line;
    }

    public String getStatus() {
        return status;
    }

    /**
     * status and status_str both have setters so a row can change in place. Update status_str
     * along with it so the text matches the code.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getCreate_time() {
        return create_time;
    }
}
