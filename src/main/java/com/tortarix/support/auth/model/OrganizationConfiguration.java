/*
 * Gson model of organization settings for customer service: an on/off flag, a reception mode
 * string, a robot id and a group id, each read from a snake_case key. A missing
 * enable_customer_service key leaves the flag false, and missing strings stay null.
 */
package com.tortarix.support.auth.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganizationConfiguration {

    @Expose
    @SerializedName("enable_customer_service")
    boolean enableCustomerService;

    //客服接待模式
    @Expose
    @SerializedName("customer_service_reception_model")
    String customerServiceReceptionModel;

    @Expose
    @SerializedName("customer_service_robot_id")
    String customerServiceRobotId;

    //客服人员所在的组织对应的群组id
    @Expose
    @SerializedName("person_customer_service_group_id")
    String personCustomerServiceGroupId;

    /**
     * The getter and setter are named customerService while the field and JSON key say
     * enable_customer_service.
     */
    public boolean isCustomerService() {
        return enableCustomerService;
    }

    public void setCustomerService(boolean customerService) {
        this.enableCustomerService = customerService;
    }

    public String getCustomerServiceReceptionModel() {
        return customerServiceReceptionModel;
    }

    public void setCustomerServiceReceptionModel(String customerServiceReceptionModel) {
        this.customerServiceReceptionModel = customerServiceReceptionModel;
    }

    public String getCustomerServiceRobotId() {
        return customerServiceRobotId;
    }

    public void setCustomerServiceRobotId(String customerServiceRobotId) {
        this.customerServiceRobotId = customerServiceRobotId;
    }

    public String getPersonCustomerServiceGroupId() {
        return personCustomerServiceGroupId;
    }

    public void setPersonCustomerServiceGroupId(String personCustomerServiceGroupId) {
        this.personCustomerServiceGroupId = personCustomerServiceGroupId;
    }
}
