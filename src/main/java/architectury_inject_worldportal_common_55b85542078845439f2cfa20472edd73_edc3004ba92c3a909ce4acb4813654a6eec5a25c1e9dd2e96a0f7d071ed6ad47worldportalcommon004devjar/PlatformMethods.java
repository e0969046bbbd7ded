/*
 * Reports the platform this build targets as the fixed string "forge".
 */
package architectury_inject_worldportal_common_55b85542078845439f2cfa20472edd73_edc3004ba92c3a909ce4acb4813654a6eec5a25c1e9dd2e96a0f7d071ed6ad47worldportalcommon004devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
