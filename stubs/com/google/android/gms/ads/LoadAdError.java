// Stand-in for Google Mobile Ads' LoadAdError: the error a failed ad load reports.
package com.google.android.gms.ads;

/**
 * Empty here; the library's LoadAdError extends AdError with code, message and domain.
 */
public class LoadAdError {
}
