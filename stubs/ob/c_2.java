// Stand-in for the Unity Ads SCAR adapter's ad metadata (obfuscated name ob.c_2).
package ob;

public interface c_2 {
    /** The placement id. */
    String c();

    /** The query id. */
    String d();
}
