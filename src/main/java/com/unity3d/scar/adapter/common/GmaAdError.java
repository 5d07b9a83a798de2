/*
 * Builds AdError values tagged with the GMA domain, with one static factory per error code. Each
 * factory passes a code, a message and format arguments to the AdError constructor. Most pass
 * placement, query id and the message as arguments, with the message repeated as the last one.
 */
package com.unity3d.scar.adapter.common;

/** Factory for errors of the GMA domain. */
public class GmaAdError extends AdError
{

  /**
   * With no message, null is passed on as the message.
   */
  public GmaAdError(AdErrorCode code, Object... args)
  {
    super(code, null, args);
  }

  public GmaAdError(AdErrorCode code, String message, Object... args)
  {
    super(code, message, args);
  }

  /**
   * The format arguments go in the order placement, size, message. Callers supply the format as a
   * size string, not as an ad.
   */
  public static GmaAdError noAdError(String placement, String adSize, String message)
  {
    // Example: noAdError("p1", "banner", "m") gives code NO_AD_ERROR, message "m" and the
    // arguments p1, banner, m.
    return new GmaAdError(AdErrorCode.NO_AD_ERROR, message, placement, adSize, message);
  }

  public static GmaAdError adNotLoadedError(AdMetadata ad)
  {
    // The formatted text serves as both the message and the last format argument.
    String message = String.format("Cannot show ad that is not loaded for placement %s", ad.getPlacementId());
    // Here the second argument is the query id, not a size.
    return new GmaAdError(AdErrorCode.AD_NOT_LOADED_ERROR, message, ad.getPlacementId(), ad.getQueryId(), message);
  }

  public static GmaAdError internalLoadError(AdMetadata ad, String message)
  {
    // The caller's message is used unchanged, both as message and as last argument.
    return new GmaAdError(AdErrorCode.INTERNAL_LOAD_ERROR, message, ad.getPlacementId(), ad.getQueryId(), message);
  }

  public static GmaAdError internalShowError(AdMetadata ad, String message)
  {
    return new GmaAdError(AdErrorCode.INTERNAL_SHOW_ERROR, message, ad.getPlacementId(), ad.getQueryId(), message);
  }

  public static GmaAdError queryNotFoundError(AdMetadata ad)
  {
    // Formatted from the placement id only; the query id goes only into the arguments.
    String message = String.format("Missing queryInfoMetadata for ad %s", ad.getPlacementId());
    return new GmaAdError(AdErrorCode.QUERY_NOT_FOUND_ERROR, message, ad.getPlacementId(), ad.getQueryId(), message);
  }

  /**
   * Here the message is the only format argument, with no placement or size.
   */
  public static GmaAdError internalSignalsError(String message)
  {
    return new GmaAdError(AdErrorCode.INTERNAL_SIGNALS_ERROR, message, message);
  }

  public static GmaAdError scarUnsupportedError(String message)
  {
    // Passes the message with no format arguments at all.
    return new GmaAdError(AdErrorCode.SCAR_UNSUPPORTED, message);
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
