/*
 * Reports the mod loader this build targets; getCurrentTarget always returns the constant "forge".
 */
package architectury_inject_customnetherportals_common_f1d739faacdc4cea9444817de6227194_24ca34ff4cb2968884e755717581d18b9d466b2ec18109a0b8edbcff1906c894customnetherportalscommon300devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
