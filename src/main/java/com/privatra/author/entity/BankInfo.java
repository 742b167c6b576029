/*
 * Groups an author's payment profile with a list of City entries. Authorfile holds postal and
 * phone details plus a nested BankEntity with name fields, an account num and an int readonly
 * value. City holds a string p and a list c of SubCity, each of which holds a string n. The nested
 * classes are inner, not static, so each instance keeps a reference to an enclosing BankInfo and
 * can only be built through one.
 */
package com.privatra.author.entity;

import java.io.Serializable;
import java.util.List;

public class BankInfo implements Serializable {

    private Authorfile authorfile;

    public Authorfile getAuthorfile() {
        return authorfile;
    }

    public void setAuthorfile(Authorfile authorfile) {
        this.authorfile = authorfile;
    }

    public List<City> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<City> citylist) {
        this.citylist = citylist;
    }

    /**
     * The list is stored and returned as given, so a null or empty list passes straight through to
     * callers.
     */
    private List<City> citylist;

    /**
     * Authorfile exposes getters only, so its fields change only when filled by reflection.
     */
    public class Authorfile implements Serializable{
        private BankEntity bank;
        private String post_code;
        private String tel;
        private String province;
        private String city;

        public BankEntity getBank() {
            return bank;
        }

        public String getPost_code() {
            return post_code;
        }

        public String getTel() {
            return tel;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getPost_add() {
            return post_add;
        }

        private String post_add;

    }

    public class BankEntity implements Serializable{
        private String name;
        private String prov;
        private String city;
        private String main_name;
        private String sub_name;
        private String num;
        /**
         * Kept as a raw int; nothing here gives its values any meaning, so callers decide how to
         * treat it.
         */
        private int readonly;

        public String getMain_name() {
            return main_name;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getProv() {
            return prov;
        }

        public String getCity() {
            return city;
        }

        public String getSub_name() {
            return sub_name;
        }

        public int getReadonly() {
            return readonly;
        }

    }

    /**
     * City and SubCity have getters only and no constructors beyond the default.
     */
    public class City implements Serializable{
        private String p;
        private List<SubCity> c;

        public String getP() {
            return p;
        }

        public List<SubCity> getC() {
            return c;
        }
    }

    public class SubCity implements Serializable{
        private String n;

        public String getN() {
            return n;
        }
    }
}
