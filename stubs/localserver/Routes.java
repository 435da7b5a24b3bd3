package localserver;

/** The routes of one area of the app; listed in AllRoutes. */
public interface Routes {
    void register(LocalServer server);
}
