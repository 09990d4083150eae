/*
 * Holds the fields of several money and sharing replies as plain text in one flat object with
 * read-only getters. Nothing in this class assigns a field, so each value starts as null and stays
 * null for any key the reply that filled it did not carry. Check for null before use. Amounts,
 * balances and counts are strings, so any sum or comparison needs an explicit parse, which fails
 * on empty or non-numeric text.
 */
package com.welbelix.sns.entitys;

/**
 * One class for trade_get_money_info, user_get_share_info, trade_get_profit_list,
 * trade_get_profit_balance_list and trade_get_withdraw_list: each reply fills the keys it has.
 */
public class InviteEntity {

    /**
     * Balances are text: parse them before comparing with a price or amount. Expect null when the
     * filling reply carries no such key.
     */
    private String bean_balance;
    private String ticket_balance;
    private String can_get_ticket;
    private String balance;
    private String account;
    private String name;
    private String phone;
    private String rules;
    private String tips;
    private String can_get_amount;
    /**
     * The four share fields are meant to be read together to build one share. Each stays null
     * unless the reply had that key, so check all four.
     */
    private String share_title;
    private String share_url;
    private String share_content;
    private String share_img;
    private String total_profit_balance;
    private String total_balance;
    private String invite_people;
    private String withdraw_money;
    private String withdraw_balance;
    private String nickname;
    /**
     * Kept as the text that was sent, with no conversion to a date here. Its format is whatever
     * the reply used.
     */
    private String create_time;
    private String profit_balance;
    private String title;
    private String status_str;

    public String getBean_balance() {
        return bean_balance;
    }

    public String getTicket_balance() {
        return ticket_balance;
    }

    public String getCan_get_ticket() {
        return can_get_ticket;
    }

    public String getBalance() {
        return balance;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRules() {
        return rules;
    }

    public String getTips() {
        return tips;
    }

    public String getCan_get_amount() {
        return can_get_amount;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getTotal_profit_balance() {
        return total_profit_balance;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public String getInvite_people() {
        return invite_people;
    }

    public String getWithdraw_money() {
        return withdraw_money;
    }

    public String getWithdraw_balance() {
        return withdraw_balance;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getProfit_balance() {
        return profit_balance;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus_str() {
        return status_str;
    }
}
