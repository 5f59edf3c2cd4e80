/*
 * Plain serializable holder for one invoice record, filled by Gson from the server's JSON and
 * carried whole to callbacks. With a default Gson instance, fields are matched by name, so each
 * field name must equal its JSON key exactly. Renaming one silently leaves it null after parsing.
 * Being Serializable, an instance can be put into Intent extras or Bundles.
 */
package app.account;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

import java.io.Serializable;

public final class InvoiceBean implements Serializable {
	/**
	 * Two string codes declared with the class. invoice_type is stored as a string, so any
	 * comparison against these must use string equality.
	 */
	public static final String TYPE_SPECIAL = "1";
	public static final String TYPE_NORMAL= "2";
	/**
	 * Every field is a String, including ids and times, and each stays null when the JSON lacks
	 * that key.
	 */
	private String invoice_info_id;
	private String user_id;
	private String invoice_type;
	private String invoice_title;
	private String taxpayer_identity_number;
	private String registered_address;
	private String registered_telephone;
	private String bank_of_deposit;
	private String bank_account;
	private String business_license;
	private String duplicate_of_registration;
	private String update_time;
	private String create_time;

	/**
	 * Builds the text in field order: each call passes the current field's value, a closing quote
	 * and the label of the next field. A new field added to the class must be inserted into this
	 * chain to appear.
	 */
	@Override
	public String toString() {
		StringBuilder sb = b0_2.builderOf("InvoiceBean{invoice_info_id='");
		k0_2.appendAll(sb, this.invoice_info_id, '\'', ", user_id='");
		k0_2.appendAll(sb, this.user_id, '\'', ", invoice_type='");
		k0_2.appendAll(sb, this.invoice_type, '\'', ", invoice_title='");
		k0_2.appendAll(sb, this.invoice_title, '\'', ", taxpayer_identity_number='");
		k0_2.appendAll(sb, this.taxpayer_identity_number, '\'', ", registered_address='");
		k0_2.appendAll(sb, this.registered_address, '\'', ", registered_telephone='");
		k0_2.appendAll(sb, this.registered_telephone, '\'', ", bank_of_deposit='");
		k0_2.appendAll(sb, this.bank_of_deposit, '\'', ", bank_account='");
		k0_2.appendAll(sb, this.bank_account, '\'', ", business_license='");
		k0_2.appendAll(sb, this.business_license, '\'', ", duplicate_of_registration='");
		k0_2.appendAll(sb, this.duplicate_of_registration, '\'', ", update_time='");
		k0_2.appendAll(sb, this.update_time, '\'', ", create_time='");
		return j0_2.appendToString(sb, this.create_time, '\'', '}');
	}

	/**
	 * The getters and setters below are plain field accessors with no validation or conversion.
	 */
	public String getBank_account()
	{
		return this.bank_account;
	}

	public String getBank_of_deposit()
	{
		return this.bank_of_deposit;
	}

	public String getBusiness_license()
	{
		return this.business_license;
	}

	public String getCreate_time()
	{
		return this.create_time;
	}

	public String getDuplicate_of_registration()
	{
		return this.duplicate_of_registration;
	}

	public String getInvoice_info_id()
	{
		return this.invoice_info_id;
	}

	public String getInvoice_title()
	{
		return this.invoice_title;
	}

	public String getInvoice_type()
	{
		return this.invoice_type;
	}

	public String getRegistered_address()
	{
		return this.registered_address;
	}

	public String getRegistered_telephone()
	{
		return this.registered_telephone;
	}

	public String getTaxpayer_identity_number()
	{
		return this.taxpayer_identity_number;
	}

	public String getUpdate_time()
	{
		return this.update_time;
	}

	public String getUser_id()
	{
		return this.user_id;
	}

	/**
	 * Setters accept null and store it as is.
	 */
	public void setBank_account(String paramString)
	{
		this.bank_account = paramString;
	}

	public void setBank_of_deposit(String paramString)
	{
		this.bank_of_deposit = paramString;
	}

	public void setBusiness_license(String paramString)
	{
		this.business_license = paramString;
	}

	public void setCreate_time(String paramString)
	{
		this.create_time = paramString;
	}

	public void setDuplicate_of_registration(String paramString)
	{
		this.duplicate_of_registration = paramString;
	}

	public void setInvoice_info_id(String paramString)
	{
		this.invoice_info_id = paramString;
	}

	public void setInvoice_title(String paramString)
	{
		this.invoice_title = paramString;
	}

	public void setInvoice_type(String paramString)
	{
		this.invoice_type = paramString;
	}

	public void setRegistered_address(String paramString)
	{
		this.registered_address = paramString;
	}

	public void setRegistered_telephone(String paramString)
	{
		this.registered_telephone = paramString;
	}

	public void setTaxpayer_identity_number(String paramString)
	{
		this.taxpayer_identity_number = paramString;
	}

	public void setUpdate_time(String paramString)
	{
		this.update_time = paramString;
	}

	public void setUser_id(String paramString)
	{
		this.user_id = paramString;
	}
}
