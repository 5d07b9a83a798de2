// Stand-in for the Unity Ads SCAR adapter's collect-signals callback (obfuscated name pb.b_2); passed through only.
package pb;

public interface b_2 {
}
