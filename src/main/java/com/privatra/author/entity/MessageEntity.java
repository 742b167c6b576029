/*
 * Wraps a Message that holds three MessageDetail entries, audit, comment and notice, each with a
 * title, an int count and a date string. All classes here have getters only, so values come only
 * from reflection.
 */
package com.privatra.author.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {
    private Message messages;

    public Message getMessages() {
        return messages;
    }


    public class Message {
        private MessageDetail audit;
        private MessageDetail comment;
        private MessageDetail notice;

        public MessageDetail getNotice() {
            return notice;
        }

        public MessageDetail getAudit() {
            return audit;
        }

        public MessageDetail getComment() {
            return comment;
        }
    }

    public class MessageDetail {
        private String title;
        private int num;
        /**
         * Kept as text; nothing here parses or formats the date.
         */
        private String datestr;

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }

        public String getDatestr() {
            return datestr;
        }
    }
}
