package app.report2;

/**
 * Reply of the package-key request: the zip key, encrypted with the public key that was sent.
 */
public final class SecretKeyResponse extends BaseConfig {
	private String keyValue;

	public String getKeyValue() {
		return keyValue;
	}
}
