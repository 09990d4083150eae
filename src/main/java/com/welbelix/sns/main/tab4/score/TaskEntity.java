/*
 * Holds one score task: its name, image, description, score, type and progress. Of these, only
 * is_complete and num have setters.
 */
package com.welbelix.sns.main.tab4.score;

public class TaskEntity {

    private String name;
    private String img;
    private String describe;
    private int score;
    private int task_type;
    /**
     * 0 undone, 1 done and claimable, 2 claimed.
     */
    private int is_complete;
    private int num;
    private int count;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDescribe() {
        return describe;
    }

    public int getScore() {
        return score;
    }

    public int getTask_type() {
        return task_type;
    }

    public int getIs_complete() {
        return is_complete;
    }

    /**
     * Lets a screen move a task between the three is_complete states locally, for example from 1
     * to 2 once the reward is claimed.
     */
    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCount() {
        return count;
    }
}
