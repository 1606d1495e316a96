/* Stand-in for the host's sub-account library: one staff account of the shop, as the server lists it. */
package com.fenvolin.jalbelor.subaccount.ui.model;

public class SubAccountInfo {
    private String sub_user_id;
    private String name;
    private String phone;
    private String role_name;

    public String getSub_user_id() { return sub_user_id; }
    public void setSub_user_id(String sub_user_id) { this.sub_user_id = sub_user_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
}
