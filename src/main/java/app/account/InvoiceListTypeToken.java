package app.account;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps List<InvoiceBean> at runtime, so Gson knows the element type.
 */
public final class InvoiceListTypeToken extends TypeToken<List<InvoiceBean>> { }
