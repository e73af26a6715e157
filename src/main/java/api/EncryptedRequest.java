/*
 * Holds the encrypted body, timestamp and signature that RequestUtils fills in.
 */
package api;

public final class EncryptedRequest {
  public String body;
  public long timestamp;
  public String signature;
}
