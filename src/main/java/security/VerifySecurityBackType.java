package security;

/**
 * What leaving the security check does: go back, or log out (and close every screen).
 */
public enum VerifySecurityBackType {
    defBack,
    logout,
    logoutCloseAllActivity
}
