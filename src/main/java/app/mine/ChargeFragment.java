/*
 * Submits a card code typed by the user, either as a package purchase, a software upgrade, or the
 * product-upgrade SOAP call run under request code 1001. onActivityCreated reads the ids from the
 * fragment's bundle and wires the card-code field and submit button. The two static helpers run
 * their requests on an RxJava io thread and deliver results to observers on the main thread. The
 * 1001 path runs in doInBackground, and its onSuccess and onFailure callbacks hide the loading
 * dialog and pass a 100 or 101 message to handler. onResume and onPause swap the window's
 * soft-input mode and then put it back.
 */
package app.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.ProductUpgradeResult;
import com.renvenix.x431pro.widget.ClearEditText;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import abbi.io.abbisdk.e0_2;
import app.dialog.LoadingDialog;
import app.net.service.UpgradeRequest;
import org.ksoap2.transport.HttpTransportSE;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import app.remote2.DiagSoftRepository;
import app.remote2.PackagePurchaseRequest;
import upgrade.ProductUpgradeService;
import http.RequestException;
import app.util5.AppUtils;
import app.util5.SerialNumberUtil;

/**
 * 充值fragment
 */
public class ChargeFragment extends BaseFragment {
	public ClearEditText cardCodeEdit;
	public final static int DEFAULT_VALUE = 0;
	public ChargeHandler handler = null;

	public ScrollView scrollView;

	public String softPackageId;
	public String packageId;

	/**
	 * Shows the shared loading dialog, then builds the purchase from the current card-code text,
	 * packageId and the bundle's serialNo; packageModel is non-null only if the bundle carried
	 * packageId when onActivityCreated ran.
	 */
	public static void requestPackagePurchase(ChargeFragment frag) {
		LoadingDialog.showStaticLoading(frag.mContext,
				frag.mContext.getString(R.string.string_loading));
		DiagSoftRepository repository = frag.packageModel;
		PackagePurchaseRequest request = new PackagePurchaseRequest(repository,
				frag.cardCodeEdit.getText().toString(),
				frag.packageId,
				frag.getBundle().getString("serialNo"));
		// Subscribing starts the request: the work runs on an io thread and ProductUpgradeObserver
		// gets the result on the main thread, where it can touch views.
		io.reactivex.Observable.create(request)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ProductUpgradeObserver(frag));
	}

	/**
	 * Window soft-input mode saved in onResume so onPause can restore it after this screen forces
	 * adjust-resize.
	 */
	public int savedSoftInputMode;
    public DiagSoftRepository packageModel;

    /**
     * Same pattern as requestPackagePurchase but keyed by softId, with a fresh
     * ProductUpgradeService each call and ChargeResultObserver handling the result.
     */
    public static void requestSoftUpgrade(ChargeFragment frag) {
        ProductUpgradeService model = new ProductUpgradeService(frag.mContext);
        LoadingDialog.showStaticLoading(frag.mContext,
                frag.mContext.getString(R.string.string_loading));
        UpgradeRequest request=new UpgradeRequest(model,frag.getBundle().getString("serialNo"),
                frag.cardCodeEdit.getText().toString(),frag.softId);
        io.reactivex.Observable.create(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ChargeResultObserver(frag));
	}

    public String softId;

    @Override
	public void onResume() {
		super.onResume();
		if (mainActivity != null) {
            // The mode is saved before it is overwritten; reversing these two steps would make
            // onPause restore adjust-resize instead of the previous mode.
            savedSoftInputMode = mainActivity.getWindow().getAttributes().softInputMode;
            // 键盘弹出时调整布局
            mainActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
          }
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pin_card_pay, container, false);

	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(R.string.mine_pin_card_pay);

		// Each id is copied only when present, so fields for absent keys stay null; packageModel
		// is created only on the packageId path.
		if (getBundle().getString("packageId") != null) {
			packageId = getBundle().getString("packageId");
            packageModel=new DiagSoftRepository(mContext);
		}
		if (getBundle().getString("softId") != null) {
			softId = getBundle().getString("softId");
		}
		if (getBundle().getString("softPackageId") != null) {
			softPackageId = getBundle().getString("softPackageId");
		}
		scrollView = getActivity().findViewById(
				R.id.scrollview);
		cardCodeEdit = getActivity().findViewById(
				R.id.card_code);
		cardCodeEdit.setOnTouchListener(new ScrollToBottomTouchListener(this));
		Button submit = getActivity().findViewById(R.id.submit);
		submit.setOnClickListener(new CardCodeClickListener(this));

		cardCodeEdit.setOnEditorActionListener(new CardCodeEditorActionListener(this));

		// 部分版本不显示示例图片
		if (AppUtils.isOemVersion(mContext)||AppUtils.isRegionalVersion(mContext)||AppUtils.isLiteVersion(mContext)||AppUtils.isPartnerVersion(mContext)) {
			getActivity().findViewById(R.id.img_sample).setVisibility(View.GONE);
		}
		SerialNumberUtil.getInstance(mContext).refresh();
		// Created last, so handler is null until onActivityCreated has finished.
		handler = new ChargeHandler(this);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		if (mainActivity != null) {
            mainActivity.getWindow().setSoftInputMode(savedSoftInputMode);
          }
	}

	@Override
	public final Object doInBackground(int requestCode) throws RequestException {
		// Only request code 1001 is handled here; every other code falls through to the base
		// class.
		if (1001 == requestCode) {
            ProductUpgradeService model=new ProductUpgradeService(mContext);
            String serialNo = getBundle().getString("serialNo");
            String password= cardCodeEdit.getText().toString();
            String endPoint=model.getServiceUrl("checkProductToUpgrade");
            // If the service lookup returns null or empty, this fixed WSDL address is used
            // instead.
            if (TextUtils.isEmpty(endPoint)) {
                endPoint = "http://upgrade.test.example:8000/services/productUpgradeService?wsdl";
            }
            String methodName = "upgradeProduct";
            ServiceRequest request = e0_2.serviceRequestOf(methodName, "serialNo", serialNo,"password",password);
              // The card-code text travels as the password property, and type is always sent as
              // "1".
              request.addProperty("type", "1");

            try {
                HttpTransportSE client = model.createTransport(endPoint);
                SoapSerializationEnvelope envelope = model.createEnvelope(model.createHeader(request), request);
                // Both network and XML parse failures are rethrown as RequestException, so the
                // caller sees one failure type.
                client.call("", envelope);
                return (ProductUpgradeResult) model.parseResponse(ProductUpgradeResult.class,envelope);
            } catch (IOException e) {
                throw new RequestException(e);
            } catch (XmlPullParserException e) {
                throw new RequestException(e);
            }
        }
        return super.doInBackground(requestCode);
	}
	
	@Override
	public final void onSuccess(int arg0, Object arg1) {
		switch (arg0) {
		case 1001: // 产品激活 的请求
			if (arg1 != null && arg1 instanceof ProductUpgradeResult) {
				ProductUpgradeResult productActiveResult = (ProductUpgradeResult) arg1;
				Message message;
				// Code 0 sends message 100 carrying the whole result; any other code sends 101
				// carrying only the server's message text, with the code in arg2 both times.
				if (productActiveResult.getCode() == 0) {
					message = Message.obtain(handler,
							100, arg0,
							productActiveResult.getCode(),
							productActiveResult);
				} else {
					message = Message.obtain(handler,
							101, arg0,
							productActiveResult.getCode(),
							productActiveResult.getMessage());
				}
				handler.sendMessage(message);
			}
			break;
		}
		
		// Dismissal comes after the message is queued and runs for every request code, not only
		// 1001.
		LoadingDialog.dismissCurrent(mContext);
		super.onSuccess(arg0, arg1);
	}

	
	@Override
	public final void onFailure(int arg0, int arg1, Object arg2) {
		LoadingDialog.dismissCurrent(mContext);
		// The failure message has what 101, the request code in arg1 and the error code in arg2,
		// but no obj.
		Message msg = handler.obtainMessage(101, arg0, arg1);
		handler.sendMessage(msg);
		super.onFailure(arg0, arg1, arg2);
	}
	
}
