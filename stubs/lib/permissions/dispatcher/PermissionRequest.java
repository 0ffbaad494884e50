package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's PermissionRequest (the served 4.x is built on androidx,
 * beside this support-library app): a request that a rationale screen can go on with.
 */
public interface PermissionRequest {
    /**
     * Only proceed() is declared here, while PermissionsDispatcher's PermissionRequest also
     * declares cancel().
     */
    void proceed();
}
