/*
 * Data holder used both for sign-in info (streak length, today's sign-in flag of 0 or 1, bean
 * balance and total points) and for the exchange reply. In the exchange reply, bean_balance holds
 * the beans gained and score holds the points spent.
 */
package com.welbelix.sns.main.tab4.score;

public class ScoreEntity{
    private int total_day;
    private int is_sign_in;
    private int bean_balance;
    private int user_total_score;
    private String user_id;
    /**
     * Read only through Integer.parseInt in ScoreActivity.to_points, so it must hold a whole
     * number within int range.
     */
    private String score;

    public int getTotal_day() {
        return total_day;
    }

    public void setTotal_day(int total_day) {
        this.total_day = total_day;
    }

    public int getIs_sign_in() {
        return is_sign_in;
    }

    public void setIs_sign_in(int is_sign_in) {
        this.is_sign_in = is_sign_in;
    }

    public int getBean_balance() {
        return bean_balance;
    }

    public void setBean_balance(int bean_balance) {
        this.bean_balance = bean_balance;
    }

    public int getUser_total_score() {
        return user_total_score;
    }

    public void setUser_total_score(int user_total_score) {
        this.user_total_score = user_total_score;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


}
