/*
 * Holds metadata keys for three header names, each using the ASCII marshaller, plus a client
 * prefix string that callers can replace.
 */
package unnamed;

public abstract class GoogleApiHeaders {
  public static final Metadata.Key API_CLIENT_KEY =
      Metadata.Key.of("x-goog-api-client", Metadata.ASCII_MARSHALLER);

  public static final Metadata.Key RESOURCE_PREFIX_KEY =
      Metadata.Key.of("google-cloud-resource-prefix", Metadata.ASCII_MARSHALLER);

  public static final Metadata.Key REQUEST_PARAMS_KEY =
      Metadata.Key.of("x-goog-request-params", Metadata.ASCII_MARSHALLER);

  /**
   * volatile makes a value written by setApiClientPrefix visible to reads on other threads.
   */
  public static volatile String apiClientPrefix = "gl-java/";

  public static void setApiClientPrefix(String prefix) {
    apiClientPrefix = prefix;
  }
}
