// Stand-in for the Unity Ads SCAR adapter's signal callback (obfuscated name ob.d_2); passed through only.
package ob;

public interface d_2 {
}
