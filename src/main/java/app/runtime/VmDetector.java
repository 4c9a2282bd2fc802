/*
 * Records once, at class load, whether the java.vm.name property equals Dalvik, and exposes that
 * flag.
 */
package app.runtime;

public final class VmDetector {
    private static boolean dalvik = false;

    static {
        try {
            dalvik = System.getProperty("java.vm.name").equals("Dalvik");
        } catch (Throwable e) {
            dalvik = false;
            throw e;
        }
    }

    public static boolean getDalvik() {
        return dalvik;
    }
}
