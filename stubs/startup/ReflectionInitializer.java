// Stand-in for a start-up library that no registry serves: it prepares hidden-API reflection on a device;
// on the JVM host there is nothing to prepare.
package startup;

public final class ReflectionInitializer {
    private ReflectionInitializer() {
    }

    public static void initialize(InitParams params) {
    }
}
