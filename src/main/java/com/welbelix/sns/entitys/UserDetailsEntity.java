/*
 * Holds one user's profile page. It carries identity, relation flags, call and message permissions
 * and price, and counts and balances. It also carries body and place details, several lists
 * (photos, top senders, labels, gifts, comments) and party info. Every scalar is text, so flags
 * are checked by comparing strings and numbers need parsing. Any key missing from the reply leaves
 * null. Each nested static class mirrors one list element or the party object, and CommentListBean
 * nests a further ListBean for a comment's tags.
 */
package com.welbelix.sns.entitys;

import java.util.List;

public class UserDetailsEntity {

    private String id;
    private String nickname;
    private String head_img;
    private String sex;
    /**
     * is_anchor, is_like, is_black and is_black_me are flags kept as text. No boolean parse
     * happens here, so compare with the exact strings the reply sends.
     */
    private String is_anchor;
    private String is_like;
    /**
     * is_black and is_black_me are separate keys, one per direction, so a check that covers both
     * directions must read both.
     */
    private String is_black;
    private String is_black_me;
    /**
     * can_video and can_message are text flags. video_price is text too, so cost arithmetic must
     * parse it and handle null or empty.
     */
    private String can_video;
    private String can_message;
    private String video_price;
    /**
     * The three counts are strings: showing them needs no parse, but changing them does.
     */
    private String video_count;
    private String like_count;
    private String fans_count;
    private String bean_balance;
    private String ticket_balance;
    private String user_total_amount;
    private String send_bean;
    private String level_icon;
    private String intro;
    private String pesonal_sign;
    private String status_str;
    /**
     * status_str and status_color are both given as text by the reply. The colour's format is
     * whatever is sent, so parse it with care.
     */
    private String status_color;
    private String tip_str;
    private String last_login;
    /**
     * Text. Any percentage handling beyond showing it needs a parse.
     */
    private String answer_rate;
    private String height;
    private String weight;
    private String city_str;
    private String constellation;
    /**
     * Each list may be null when the reply omits it, and empty when it has no entries. Check both
     * before indexing.
     */
    private List<PicListBean> pic_list;
    private List<BeanRankBean> bean_rank;
    private List<AnchorLabelBean> anchor_label;
    private List<UserLabelBean> user_label;
    private List<GiftListBean> gift_list;
    private List<CommentListBean> comment_list;
    /**
     * Always sent; room_id is empty when the user is in no party.
     */
    private PartyInfoBean party_info;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSex() {
        return sex;
    }

    public String getIs_anchor() {
        return is_anchor;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getIs_black() {
        return is_black;
    }

    public String getIs_black_me() {
        return is_black_me;
    }

    public String getCan_video() {
        return can_video;
    }

    public String getCan_message() {
        return can_message;
    }

    public String getVideo_price() {
        return video_price;
    }

    public String getVideo_count() {
        return video_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getBean_balance() {
        return bean_balance;
    }

    public String getTicket_balance() {
        return ticket_balance;
    }

    public String getUser_total_amount() {
        return user_total_amount;
    }

    public String getSend_bean() {
        return send_bean;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public String getIntro() {
        return intro;
    }

    public String getPesonal_sign() {
        return pesonal_sign;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getStatus_color() {
        return status_color;
    }

    public String getTip_str() {
        return tip_str;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getAnswer_rate() {
        return answer_rate;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getCity_str() {
        return city_str;
    }

    public String getConstellation() {
        return constellation;
    }

    public List<PicListBean> getPic_list() {
        return pic_list;
    }

    public List<BeanRankBean> getBean_rank() {
        return bean_rank;
    }

    public List<AnchorLabelBean> getAnchor_label() {
        return anchor_label;
    }

    public List<UserLabelBean> getUser_label() {
        return user_label;
    }

    public List<GiftListBean> getGift_list() {
        return gift_list;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public PartyInfoBean getParty_info() {
        return party_info;
    }

    public static class PicListBean {

        private String file_url;

        public String getFile_url() {
            return file_url;
        }
    }

    /**
     * One top-sender entry reduced to an avatar. Its place in the list is its only order; no field
     * here holds a position.
     */
    public static class BeanRankBean {

        private String head_img;

        public String getHead_img() {
            return head_img;
        }
    }

    /**
     * AnchorLabelBean and UserLabelBean both pair text with a colour, but the text key differs
     * (title against evaluate), so one cannot stand in for the other.
     */
    public static class AnchorLabelBean {

        private String title;
        private String color;

        public String getTitle() {
            return title;
        }

        public String getColor() {
            return color;
        }
    }

    public static class UserLabelBean {

        private String evaluate;
        private String color;

        public String getEvaluate() {
            return evaluate;
        }

        public String getColor() {
            return color;
        }
    }

    public static class GiftListBean {

        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }

    /**
     * One comment: its author's avatar and name and a nested list of tags, each a title with a
     * colour. The inner list may be null.
     */
    public static class CommentListBean {

        private String head_img;
        private String nickname;
        private List<ListBean> list;

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private String color;

            public String getTitle() {
                return title;
            }

            public String getColor() {
                return color;
            }
        }
    }

    /**
     * Several names here differ from similar ones in PartyEntity (room_id against roomID,
     * image_url against cover), so the two classes cannot be filled from each other's keys.
     */
    public static class PartyInfoBean {

        /**
         * Check for empty text, not only null, before reading the other fields. The object is
         * present even when the user is in no party.
         */
        private String room_id;
        private String show_id;
        private String types;
        private String title;
        private String image_url;
        private String playUrl;
        private String audienceCount;
        private String groupId;

        public String getRoom_id() {
            return room_id;
        }

        public String getShow_id() {
            return show_id;
        }

        public String getTypes() {
            return types;
        }

        public String getTitle() {
            return title;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getAudienceCount() {
            return audienceCount;
        }

        public String getGroupId() {
            return groupId;
        }
    }
}
