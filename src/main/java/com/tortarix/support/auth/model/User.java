/*
 * Read-only Gson model of the signed-in user: id, names, number, member number, phone and jw_id,
 * with snake_case keys mapped by @SerializedName. id is an Integer, so a missing or null id stays
 * null instead of becoming 0.
 */
package com.tortarix.support.auth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @Expose
    Integer id;

    @Expose
    String name;

    @Expose
    @SerializedName("nick_name")
    String nickName;

    @Expose
    String no;

    @Expose
    @SerializedName("member_no")
    String memberNo;

    @Expose
    String phone;

    @Expose
    @SerializedName("jw_id")
    String jwId;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNo() {
        return no;
    }

    public String getPhone() {
        return phone;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getJwId() {
        return jwId;
    }
}
