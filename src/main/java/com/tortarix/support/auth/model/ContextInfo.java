/*
 * Gson model of the signed-in context: user, organization and shop objects, a shop id and count,
 * menu and role lists, and organization configuration. @SerializedName maps snake_case keys such
 * as shop_id and org_config, and the rest use their field names. AppSession.setContextInfo stores
 * it and also embeds it in the session memo under "info".
 */
package com.tortarix.support.auth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContextInfo {
    @Expose
    User user;

    @Expose
    Organization org;

    @Expose
    Shop shop;

    @Expose
    @SerializedName("shop_id")
    String shopId;

    /**
     * A missing shop_size key leaves 0, the int default.
     */
    @Expose
    @SerializedName("shop_size")
    int shopSize;

    /**
     * Absent menu or role arrays leave these lists null, and the getters return the same list
     * objects held here.
     */
    @Expose
    @SerializedName("menu")
    List<Menu> menus;

    @Expose
    @SerializedName("role")
    List<Role> roles;

    @Expose
    @SerializedName("org_config")
    OrganizationConfiguration organizationConfiguration;

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public void setOrg(Organization organization) {
        this.org = organization;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }

    public User getUser() {
        return user;
    }

    public Organization getOrg() {
        return org;
    }

    public int getShopSize() {
        return shopSize;
    }

    public Shop getShop() {
        return shop;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public OrganizationConfiguration getOrganizationConfiguration() {
        return organizationConfiguration;
    }

    public void setOrganizationConfiguration(OrganizationConfiguration organizationConfiguration) {
        this.organizationConfiguration = organizationConfiguration;
    }
}
