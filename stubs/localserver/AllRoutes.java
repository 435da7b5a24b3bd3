/*
 * Holds one instance of each route class in a fixed array.
 */
package localserver;

/** The one list of route classes: each area adds its line. */
final class AllRoutes {
    static final Routes[] LIST = {
            new AccountRoutes(),
            new OldAccountRoutes(),
            new AppRoutes(),
            new SearchRoutes(),
            new OrderRoutes(),
            new OldOrderRoutes(),
            new HomeVisitRoutes(),
            new HomeRoutes(),
            new DoctorRoutes(),
            new MingYiRoutes(),
            new MineRoutes(),
            new MessageRoutes(),
            new QuickCallRoutes(),
            new VideoRoutes(),
            new ChatRoutes(),
            new ConsultRoutes(),
    };
}
