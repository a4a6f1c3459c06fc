// Stand-in for the start-up library's parameters (see ReflectionInitializer): none are needed on the JVM host.
package startup;

public final class InitParams {
    private InitParams() {
    }

    public static InitParams create() {
        return new InitParams();
    }
}
