/*
 * Describes one income type: id, type, name, note and time Strings, a float money amount and a
 * list of Detail rows. Each row holds its own ids, a book id, an author id, a money String, a date
 * and a note. Only getters exist, so values come from reflection.
 */
package com.privatra.author.entity;

import java.io.Serializable;
import java.util.List;

public class ProfiDetailBean implements Serializable {

    private String gtype_id;
    private String gtype_type;
    private String gtype_name;
    private String gtype_note;
    private String gtype_time;
    /**
     * A float here, while Detail.money is a String, so summing rows needs parsing and float
     * rounding may differ from the server's figure.
     */
    private float money;
    private List<Detail> mingxis;

    public String getGtype_id() {
        return gtype_id;
    }

    public String getGtype_type() {
        return gtype_type;
    }

    public String getGtype_name() {
        return gtype_name;
    }

    public String getGtype_note() {
        return gtype_note;
    }

    public String getGtype_time() {
        return gtype_time;
    }

    public float getMoney() {
        return money;
    }

    public List<Detail> getMingxis() {
        return mingxis;
    }

    /**
     * Inner, non-static class, so each Detail holds a reference to its ProfiDetailBean.
     */
    public class Detail implements Serializable {
        private String g_mxid;
        private String g_hzid;
        private String bid;
        private String authorid;
        private String money;
        private String gdate;
        private String note;

        public String getG_mxid() {
            return g_mxid;
        }

        public String getG_hzid() {
            return g_hzid;
        }

        public String getBid() {
            return bid;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getMoney() {
            return money;
        }

        public String getGdate() {
            return gdate;
        }

        public String getNote() {
            return note;
        }
    }
}
