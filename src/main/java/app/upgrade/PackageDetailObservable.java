/*
 * RxJava source that looks up a software package's contents over SOAP, using the activity's
 * carSerialNo and packageId, and emits the result as a PackageDetailResult. If the serial number
 * is empty, it skips the call and emits code -1 with a localized error message. Otherwise it sends
 * a getSoftPackageDetailInfo request and converts the header status or response body to JSON. Each
 * packageDetailList entry becomes a PackageDetail. If the code is not "0" or a checked failure
 * occurs, result is left null and passed to onNext as is.
 */
package app.upgrade;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeSoftPackageDetailActivity;

import app.data.model.PackageDetail;
import app.data.model.PackageDetailResult;
import http.RequestException;
import org.kxml2.kdom.Element;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.serialization.PropertyInfo;
import app.net2.ServiceRequest;
import data.SoapJsonConverter;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.remote2.DiagSoftRepository;
import app.util5.StringUtils;
import app.util2.LocaleUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class PackageDetailObservable implements io.reactivex.ObservableOnSubscribe<PackageDetailResult> {
   public final UpgradeSoftPackageDetailActivity activity;

   public PackageDetailObservable(UpgradeSoftPackageDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void subscribe(io.reactivex.ObservableEmitter<PackageDetailResult> emitter) {
      UpgradeSoftPackageDetailActivity detailActivity = this.activity;
      DiagSoftRepository repository = detailActivity.orderApi;
      String carSerialNo = detailActivity.carSerialNo;
      String packageId = detailActivity.packageId;
      // A null repository throws here before any request is built.
      Objects.requireNonNull(repository);
      PackageDetailResult result;
      if (StringUtils.isEmpty(carSerialNo)) {
         result = new PackageDetailResult();
         result.setCode(-1);
         result.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
      } else {
         result = null;
         try {
            // The service address comes from the repository's lookup for userorderservice.*. If
            // the lookup returns empty, the built-in WSDL address is used instead.
            String serviceUrl = repository.getServiceUrl("userorderservice.*");
            String url = TextUtils.isEmpty(serviceUrl)
                    ? "https://api.example/services/userOrderService?wsdl" : serviceUrl;
            ServiceRequest request = new ServiceRequest("getSoftPackageDetailInfo");
            // lanId is the numeric language ID that AndroidToLan derives from the current locale's
            // language.
            request.addProperty("lanId", AndroidToLan.getLanId(LocaleUtils.getLanguage()));
            request.addProperty("serialNo", carSerialNo);
            request.addProperty("packageId", packageId);
            request.addProperty("clientType", "android");
            HttpTransportSE transport = repository.createTransport(url);
            // The envelope carries a header built from the request, as well as the request itself
            // as its body.
            SoapSerializationEnvelope envelope = repository.createEnvelope(repository.createHeader(request), request);
            // This is a blocking network call with an empty SOAP action, made on whichever thread
            // subscribes.
            transport.call("", envelope);
            SoapObject soapObject = new SoapObject();
            Element[] headers = envelope.headerIn;
            // When a response header exists, the body is ignored. The code is the text of the
            // first header's first child, and the message is the text of its second child.
            if (headers != null && headers.length > 0) {
               // The status is delivered in the SOAP header: wrap it as "code" and "message" properties
               String code = String.valueOf(((Element) headers[0].getChild(0)).getChild(0));
               String msg = String.valueOf(((Element) headers[0].getChild(1)).getChild(0));
               PropertyInfo codeProperty = new PropertyInfo();
               codeProperty.setType(SoapPrimitive.class);
               codeProperty.setName("code");
               codeProperty.setValue(code);
               soapObject.addProperty(codeProperty);
               PropertyInfo msgProperty = new PropertyInfo();
               msgProperty.setType(SoapPrimitive.class);
               msgProperty.setName("message");
               msgProperty.setValue(msg);
               soapObject.addProperty(msgProperty);
            } else if (envelope.getResponse() != null) {
               // With neither a header nor a body, the SoapObject stays empty.
               soapObject = (SoapObject) envelope.getResponse();
            }

            String json = SoapJsonConverter.getInstance().toJson(soapObject);
            if (!TextUtils.isEmpty(json)) {
               JSONObject object = new JSONObject(json);
               // Only the string code "0" counts as success. Any other code, or none, leaves
               // result null, and the server's message is dropped.
               if (object.has("code") && "0".equals(object.getString("code"))) {
                  result = new PackageDetailResult();
                  // The code is already known to be "0" here, so parseInt always yields 0.
                  result.setCode(Integer.parseInt(object.getString("code")));
                  result.setMessage(object.getString("message"));
                  // Without packageDetailList, setPackageDetailList is never called.
                  if (object.has("packageDetailList")) {
                     JSONArray jsonArray = object.getJSONArray("packageDetailList");
                     ArrayList<PackageDetail> list = new ArrayList<>();
                     if (jsonArray != null) {
                        // Every field is optional and arrives as a string; a missing key leaves
                        // that PackageDetail field at its default. A non-numeric buyed,
                        // currencyId, price or softId throws NumberFormatException, which none of
                        // the catches below handle, so it leaves subscribe.
                        for (int i = 0; i < jsonArray.length(); i++) {
                           PackageDetail detail = new PackageDetail();
                           JSONObject jsonObject = jsonArray.getJSONObject(i);
                           if (jsonObject.has("buyed")) {
                              // For example, "buyed":"1" sets isBuyed to 1.
                              detail.setIsBuyed(Integer.parseInt(jsonObject.getString("buyed")));
                           }

                           if (jsonObject.has("currencyId")) {
                              detail.setCurrencyId(Integer.parseInt(jsonObject.getString("currencyId")));
                           }

                           if (jsonObject.has("price")) {
                              // Price is parsed as a double, so "19.90" becomes 19.9.
                              detail.setPrice(Double.parseDouble(jsonObject.getString("price")));
                           }

                           if (jsonObject.has("softName")) {
                              detail.setSoftName(jsonObject.getString("softName"));
                           }

                           if (jsonObject.has("softId")) {
                              detail.setSoftId(Integer.parseInt(jsonObject.getString("softId")));
                           }

                           if (jsonObject.has("version")) {
                              detail.setVersion(jsonObject.getString("version"));
                           }

                           list.add(detail);
                        }

                        // The list keeps the server's order and is attached only after every entry
                        // parses.
                        result.setPackageDetailList(list);
                     }
                  }
               }
            }
         } catch (IOException e) {
            // A JSONException thrown after the code check leaves result holding code and message
            // but no detail list.
            e.printStackTrace();
         } catch (XmlPullParserException e) {
            e.printStackTrace();
         } catch (RequestException | JSONException e) {
            e.printStackTrace();
         }
      }

      ((io.reactivex.Emitter) emitter).onNext(result);
   }
}
