package backend;

/**
 * Part of the app-server stand-in: a user account kept in {@link State} (seeded from seed.json "users").
 */
public class User {

    private String id;
    private String mobile;
    private String password;
    private String nickname;
    private String email;
    /** Role "0001" is a personal account (what the app sends). */
    private String role;
    /** Open id of the QQ account this user logs in with, or null. */
    private String qqOpenId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }
}
