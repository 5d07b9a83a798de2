// Stand-in for the Facebook SDK's client-token setup (FacebookSdk.setClientToken).
package v3;

public class FacebookSdk {
    private static String clientToken;

    public static void setClientToken(String token) {
        clientToken = token;
    }
}
