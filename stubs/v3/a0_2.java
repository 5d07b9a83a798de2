// Stand-in for the Facebook SDK's client-token setup (FacebookSdk.setClientToken) under its obfuscated name.
package v3;

public class a0_2 {
    private static String clientToken;

    public static void V(String token) {
        clientToken = token;
    }
}
