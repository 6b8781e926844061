/*
 * A security manager for tests: checkExit stores the status in a shared static and throws, so
 * System.exit unwinds as an exception. Every other permission check passes.
 */
package support;

import java.security.Permission;

/**
 * Traps System.exit for one call in a test. It stays outside the packages that Robolectric
 * instruments: an instrumented security manager recurses into its own checks.
 */
public class ExitTrap extends SecurityManager {
    public static Integer status;

    @Override
    public void checkExit(int exitStatus) {
        status = exitStatus;
        throw new SecurityException("exit " + exitStatus);
    }

    @Override
    public void checkPermission(Permission permission) {
    }
}
