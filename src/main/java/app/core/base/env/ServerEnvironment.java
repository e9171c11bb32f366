package app.core.base.env;

/** The server environment in force: 1 production, 2 test, 3 join, 4 release, 5 rap. */
public final class ServerEnvironment {

    public static int mode = 1;

    private ServerEnvironment() {
    }
}
