package app.report2;

/**
 * 密钥信息
 */
public final class SecurityKey extends BaseConfig {
	private String keyValue;
	private String keyVer;
	
	/**
	 * 获取密钥
	 * @return
	 */
	public String getKeyValue() {
		// Key and version are held as plain strings; nothing here checks their format.
		return keyValue;
	}
	
	/**
	 * 获取密钥版本
	 * @return
	 */
	public String getKeyVer() {
		return keyVer;
	}
	
	/**
	 * 设置密钥
	 * @param keyValue
	 */
	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}
	
	/**
	 * 设置密钥版本
	 * @param keyVer
	 */
	public void setKeyVer(String keyVer) {
		this.keyVer = keyVer;
	}
}
