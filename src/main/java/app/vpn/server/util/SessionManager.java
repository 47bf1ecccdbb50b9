package app.vpn.server.util;

/**
 * One shared session. refresh() and restore() are called by ServersGroupListFavouriteAdapter and
 * nothing reads what they do, so they do nothing.
 */
public class SessionManager {
    /**
     * Created when the class loads; getSession always returns this one instance.
     */
    public static final SessionManager SESSION = new SessionManager();

    public static SessionManager getSession() {
        return SESSION;
    }

    public void refresh() {
    }

    public void restore() {
    }
}
