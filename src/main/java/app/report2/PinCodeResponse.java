package app.report2;

/**
 * Reply of the PIN request: the vehicle's PIN code ("2" as code when there is none).
 */
public final class PinCodeResponse extends BaseConfig {
	private String pin;

	public String getPin() {
		return pin;
	}
}
