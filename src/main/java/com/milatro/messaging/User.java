/*
 * Holds a chat user's id, contact details, client environment details and conversation role as
 * public fields with matching accessors, while the nested Role enum converts a role to and from
 * its server string. Because the fields are public and the class is Serializable, callers can read
 * or write them directly, and Java serialization carries every field, role included. userId has no
 * setter, so it is set only through the one-argument constructor or the public field.
 */
package com.milatro.messaging;

import java.io.Serializable;

/**
 * A chat user as the server describes it and the local database keeps it.
 */
public class User implements Serializable, MilatroObject {
    /**
     * A participant's role in a conversation; the server sends it as its value.
     */
    public enum Role {
        ADMIN("admin"), MEMBER("member");

        /**
         * This is the server string: getValue returns it, so getRole(r.getValue()) gives back r
         * for both roles.
         */
        private final String value;

        Role(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * "admin" gives ADMIN; any other value, null included, gives MEMBER.
         */
        public static Role getRole(String value) {
            // equals is called on the constant's string, so a null argument yields false instead
            // of throwing; the match is case-sensitive, so "Admin" yields MEMBER.
            return ADMIN.value.equals(value) ? ADMIN : MEMBER;
        }
    }

    public String userId;
    public String name;
    public String email;
    public String phone;
    public String avatarUrl;
    public String location;
    public String browser;
    public String platform;
    public String device;
    public String ipAddress;
    public String hostName;
    public String userAgent;
    /**
     * Every new User starts as MEMBER whichever constructor is used; setRole accepts null, after
     * which getRole returns null.
     */
    public Role role = Role.MEMBER;

    /**
     * Leaves every field null apart from role, which keeps its MEMBER default.
     */
    public User() {
    }

    /**
     * Sets only the id; the profile and environment fields stay null until their setters are
     * called.
     */
    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBrowser() {
        return browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
