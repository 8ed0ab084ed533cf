/*
 * Declares string-returning native methods implemented in the coffee library, which the static
 * block loads when the class initializes.
 */
package com.cytevan.sec;

public class XCoffeeUtils {
    static {
        System.loadLibrary("coffee");
    }
    public static native String getLatte();
    public static native String getMd5(String value);
    public static native String getCappuccino(String rawApiKey, String externalWebRequestApiKey, String externalWebRequestApiSecret, String lastInterfaceIdentificationKey);
}
