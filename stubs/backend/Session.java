package backend;

/**
 * Part of the app-server stand-in: one JSESSIONID session and the user logged in on it.
 */
public class Session {

    private final String id;
    private User user;

    public Session(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The logged-in user, or null. */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
