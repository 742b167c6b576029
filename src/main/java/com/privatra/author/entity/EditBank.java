/*
 * Mutable form model for bank and mailing details. Callers fill it field by field through setters
 * and then send it as one object when the author file is saved.
 */
package com.privatra.author.entity;

/**
 * 保存银行资料的表单(app/saveauthorfile.do)
 */
public class EditBank {
    /**
     * Every field is a String that starts as null, so any setter that is never called leaves its
     * field null in the submitted form.
     */
    private String bank_main_name;
    private String bank_prov;
    private String bank_city;
    private String bank_sub_name;
    private String bank_name;
    private String bank_num;
    private String tel;
    private String post_code;
    private String province;
    private String city;
    private String post_add;

    public String getBank_main_name() {
        return bank_main_name;
    }

    public void setBank_main_name(String bank_main_name) {
        this.bank_main_name = bank_main_name;
    }

    public String getBank_prov() {
        return bank_prov;
    }

    public void setBank_prov(String bank_prov) {
        this.bank_prov = bank_prov;
    }

    public String getBank_city() {
        return bank_city;
    }

    public void setBank_city(String bank_city) {
        this.bank_city = bank_city;
    }

    public String getBank_sub_name() {
        return bank_sub_name;
    }

    public void setBank_sub_name(String bank_sub_name) {
        this.bank_sub_name = bank_sub_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPost_add() {
        return post_add;
    }

    public void setPost_add(String post_add) {
        this.post_add = post_add;
    }
}
