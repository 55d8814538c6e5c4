/*
 * Plain mutable holder with no logic or checks: every field is a public String that stays null
 * until a caller sets it.
 */
package valnovan.com.dashboard.Classes;

/**
 * The details RegDevice sends for one device: customer, manager type, IMEI, user name and
 * password, and the device's make, model, OS version and resolution.
 */
public class DeviceRegistrationInfo {
    public String customerId;
    public String managerType;
    public String deviceId;
    public String fullName;
    public String password;
    public String manufacturer;
    public String model;
    public String osVersion;
    public String screenSize;
}
