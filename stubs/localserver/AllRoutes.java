package localserver;

/** The one list of route classes: each area adds its line. */
final class AllRoutes {
    static final Routes[] LIST = {
            new AccountRoutes(),
            new AppRoutes(),
            new SearchRoutes(),
            new OrderRoutes(),
            new HomeRoutes(),
    };
}
