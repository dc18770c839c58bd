/*
 * Holds a merchant's profile and account details as private fields with getter and setter pairs
 * and a toString. Nothing validates or links the fields, so any of them can be set alone, and each
 * String stays null until set.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 获取商家信息
 */

public class PayInfoDetail implements Serializable {

    /**
     * The picture fields such as instore_pic, door_pic and bank_card_pic are stored as plain
     * strings. Nothing here loads them or checks their format.
     */
    private String instore_pic;

    private String bank_account;

    /**
     * The only int field, so an unset account type reads 0 rather than null, and any int is
     * accepted.
     */
    private int account_type;

    private String reject_info;

    private String phone;

    /**
     * state and status are separate fields, each paired with its own _name field. Setting one pair
     * leaves the other pair unchanged, and nothing keeps a code and its name in agreement.
     */
    private String state;

    private String business_licence;

    private String address;

    private String legal_card;

    private String state_name;

    private String door_pic;

    private String email;

    private String bank_card_pic;

    private String bank_permit;

    private String status;

    private String status_name;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getInstore_pic() {
        return instore_pic;
    }

    public void setInstore_pic(String instore_pic) {
        this.instore_pic = instore_pic;
    }


    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }


    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public String getReject_info() {
        return reject_info;
    }

    public void setReject_info(String reject_info) {
        this.reject_info = reject_info;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getBusiness_licence() {
        return business_licence;
    }

    public void setBusiness_licence(String business_licence) {
        this.business_licence = business_licence;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLegal_card() {
        return legal_card;
    }

    public void setLegal_card(String legal_card) {
        this.legal_card = legal_card;
    }


    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }


    public String getDoor_pic() {
        return door_pic;
    }

    public void setDoor_pic(String door_pic) {
        this.door_pic = door_pic;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public String getBank_card_pic() {
        return bank_card_pic;
    }

    public void setBank_card_pic(String bank_card_pic) {
        this.bank_card_pic = bank_card_pic;
    }


    public String getBank_permit() {
        return bank_permit;
    }

    public void setBank_permit(String bank_permit) {
        this.bank_permit = bank_permit;
    }

    @Override
    public String toString() {
        // Wraps every String value in single quotes but leaves account_type bare. A null string
        // therefore shows as 'null', an empty one as '', and an unset account type as 0.
        return "PayInfoDetail{" +
                "instore_pic='" + instore_pic + '\'' +
                ", bank_account='" + bank_account + '\'' +
                ", account_type=" + account_type +
                ", reject_info='" + reject_info + '\'' +
                ", phone='" + phone + '\'' +
                ", state='" + state + '\'' +
                ", business_licence='" + business_licence + '\'' +
                ", address='" + address + '\'' +
                ", legal_card='" + legal_card + '\'' +
                ", state_name='" + state_name + '\'' +
                ", door_pic='" + door_pic + '\'' +
                ", email='" + email + '\'' +
                ", bank_card_pic='" + bank_card_pic + '\'' +
                ", bank_permit='" + bank_permit + '\'' +
                ", status='" + status + '\'' +
                ", status_name='" + status_name + '\'' +
                '}';
    }
}
