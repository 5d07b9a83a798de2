package com.unity3d.scar.adapter.common;

/** Factory for errors of the GMA domain. */
public class b_2 extends m_2
{

  /**
   * With no message, null is passed on as the message.
   */
  public b_2(c_2 code, Object... args)
  {
    super(code, null, args);
  }

  public b_2(c_2 code, String message, Object... args)
  {
    super(code, message, args);
  }

  /**
   * The format arguments go in the order placement, size, message. Callers supply the format as a
   * size string, not as an ad.
   */
  public static b_2 f(String placement, String adSize, String message)
  {
    return new b_2(c_2.NO_AD_ERROR, message, placement, adSize, message);
  }

  public static b_2 a(ob.c_2 ad)
  {
    // The formatted text serves as both the message and the last format argument.
    String adRequestKey = String.format("Cannot show ad that is not loaded for placement %s", ad.c());
    return new b_2(c_2.AD_NOT_LOADED_ERROR, adRequestKey, ad.c(), ad.d(), adRequestKey);
  }

  public static b_2 c(ob.c_2 ad, String message)
  {
    return new b_2(c_2.INTERNAL_LOAD_ERROR, message, ad.c(), ad.d(), message);
  }

  public static b_2 d(ob.c_2 ad, String message)
  {
    return new b_2(c_2.INTERNAL_SHOW_ERROR, message, ad.c(), ad.d(), message);
  }

  public static b_2 g(ob.c_2 ad)
  {
    String message = String.format("Missing queryInfoMetadata for ad %s", ad.c());
    return new b_2(c_2.QUERY_NOT_FOUND_ERROR, message, ad.c(), ad.d(), message);
  }

  /**
   * Here the message is the only format argument, with no placement or size.
   */
  public static b_2 e(String message)
  {
    return new b_2(c_2.INTERNAL_SIGNALS_ERROR, message, message);
  }

  public static b_2 b(String message)
  {
    return new b_2(c_2.SCAR_UNSUPPORTED, message);
  }

  /**
   * Every error made by this class reports the domain "GMA", whatever its code.
   */
  @Override
  public String getDomain()
  {
    return "GMA";
  }
}
