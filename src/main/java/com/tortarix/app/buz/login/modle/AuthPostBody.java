/*
 * Holds the credentials sent as the JSON body of the auth request; the user name goes out under
 * the key login and the reload flag under only_reload_info.
 */
package com.tortarix.app.buz.login.modle;

import com.google.gson.annotations.SerializedName;

public class AuthPostBody {
    @SerializedName("login")
    String userName;
    String password;
    @SerializedName("only_reload_info")
    Boolean onlyReloadInfo;
    String channel;

    public AuthPostBody(String userName, String password, Boolean onlyReloadInfo, String channel) {
        this.userName = userName;
        this.password = password;
        this.onlyReloadInfo = onlyReloadInfo;
        this.channel = channel;
    }
}
