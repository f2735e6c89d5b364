// Stand-in for Google Play services' ApiException (not served here): a failure with a status code.
package com.google.android.gms.common.api

/**
 * Takes a bare code, where the real class wraps a Status.
 */
class ApiException(val statusCode: Int) : Exception("API error $statusCode")
