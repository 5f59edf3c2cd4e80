/*
 * A ksoap2 SoapObject whose addProperty skips null values and values whose String.valueOf is
 * empty, logging each skip; for example, addProperty("id", "") adds nothing and returns this. The
 * one-argument constructor fixes the namespace and uses baseUrl as the object's name.
 */
package app.net2;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

import logging.Logger2;

public final class ServiceRequest extends SoapObject {

  public final String tag = ServiceRequest.class.getSimpleName();

  public ServiceRequest() {
    super();
  }

  public ServiceRequest(String baseUrl) {
    super("http://www.diag-service.example", baseUrl);
  }


  @Override
  public SoapObject addProperty(String name, Object value) {
    if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
      Logger2.debug(tag, "addProperty name is " + name + " and value is " + value);
      return this;
    }
    super.addProperty(name, value);
    return this;
  }
}
