/*
 * Holds the per-login session state (token, CSRF value, an app key and upload URL, a free-form
 * memo, user name, context info and staff JWT) and converts it to and from JSON with Gson. asJSON
 * writes only @Expose fields, while fromJSON reads with a plain Gson. Most setters push the
 * session through updateNotify after changing a field, which lets an owner such as
 * AppSessionManager save every change; setHasCheckUpgrade and setStaffJwt do not notify.
 */
package com.tortarix.support.auth.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.util.Locale;

import rx.subjects.PublishSubject;

@SuppressWarnings("SpellCheckingInspection")
public class AppSession {

    @Expose
    String token;

    @Expose
    String csrf;

    /**
     * The JSON key is the field name egaunAppKey, so renaming the field changes the stored format
     * and previously saved sessions would no longer fill this value.
     */
    @Expose
    String egaunAppKey;

    @Expose
    String eguanUploadUrl;

    @Expose
    JsonObject memo = new JsonObject();

    @Expose
    String userName;

    @Expose
    ContextInfo contextInfo;

    PublishSubject<AppSession> updateNotify = PublishSubject.create();

    /**
     * Defaults to construction time in epoch milliseconds; AppSessionManager compares it to pick
     * the newer of two sessions.
     */
    @Expose
    long createdAt = System.currentTimeMillis();

    @Expose
    boolean hasCheckedUpgrade;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        notifyChanged();
    }

    public String getCsrf() {
        return csrf;
    }

    public void setCsrf(String csrf) {
        this.csrf = csrf;
        notifyChanged();
    }

    public void setEguanAppKey(String appKey){
        this.egaunAppKey = appKey;
        notifyChanged();
    }

    public String getEguanAppKey(){
        return this.egaunAppKey;
    }

    public void setEguanUploadUrl(String uploadUrl){
        this.eguanUploadUrl = uploadUrl;
        notifyChanged();
    }

    public String getEguanUploadUrl(){
        return this.eguanUploadUrl;
    }

    public JsonObject getMemo() {
        return memo;
    }

    public void setMemo(JsonObject memo) {
        this.memo = memo;
        notifyChanged();
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
        notifyChanged();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyChanged();
    }

    public ContextInfo getContextInfo() {
        return contextInfo;
    }

    public void setContextInfo(ContextInfo contextInfo) {
        this.contextInfo = contextInfo;
        Gson gson = new Gson();
        this.memo.add("info", gson.toJsonTree(this.contextInfo));

        notifyChanged();
    }

    public String asJSON() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    /**
     * Returns null instead of throwing when Gson rejects the text, so callers must null-check the
     * result.
     */
    public static AppSession fromJSON(String json) {
        try {
            return new Gson().fromJson(json, AppSession.class);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * A null token or csrf prints as an empty string; createdAt prints as raw milliseconds.
     */
    public String inspect() {
        return String.format(
                Locale.CHINESE,
                "Session { token=%s, csrf=%s, createdAt=%d }",
                token == null ? "" : token,
                csrf == null ? "" : csrf,
                createdAt
        );
    }

    /**
     * Emits synchronously on the caller's thread; each subscriber decides where its own work runs.
     */
    public void notifyChanged() {
        updateNotify.onNext(this);
    }

    public Boolean getHasCheckUpgrade() {
        return hasCheckedUpgrade;
    }

    /**
     * Does not call notifyChanged, so this flag reaches disk only when a later notifying setter
     * saves the whole session.
     */
    public void setHasCheckUpgrade(Boolean hasCheckUpgrade) {
        this.hasCheckedUpgrade = hasCheckUpgrade;
    }

    @Expose
    String staffJwt;

    public String getStaffJwt() {
        return staffJwt;
    }

    /**
     * As with setHasCheckUpgrade, there is no notification; in updateByResponse the value is saved
     * when a CSRF header in the same response triggers recordCSRF.
     */
    public void setStaffJwt(String staffJwt) {
        this.staffJwt = staffJwt;
    }
}
