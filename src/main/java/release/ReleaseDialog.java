/*
 * Dialog for publishing a fittings request. It shows brand, model and year and one row per part,
 * and collects a contact name, phone and validity period. On publish it posts the JSON from
 * FittingsRequests.buildRequest with OkHttp. ResultCallback hands the outcome to
 * ReleaseDialogListener on the UI thread, which hides the loading indicator and then either
 * reports failure or dismisses the dialog. A background thread prefills the phone field from the
 * account. onCreate reads every child view from rootView, so getCustomView must have set rootView
 * before those lookups.
 */
package release;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.l0_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;
import java.util.Objects;

import app.account3.UserAccountApi;
import app.common.AppConfig;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.dialog.SoftInputDialog;

import org.json.JSONException;

import app.util5.NetworkUtils;

import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okhttp3.internal.connection.RealCall;

import com.bumptech.glide.Glide;

public final class ReleaseDialog extends SoftInputDialog {

    public static final int MODE_DEFAULT = 0;

    public final String brand;
    public final String model;
    public final String year;
    public final String faultCode;
    public final String module;
    /**
     * Must be non-null because onCreate iterates it to build rows. An empty list shows no rows and
     * makes buildRequest return null, so publishing sends no request.
     */
    public List<FittingsForm.FittingsPart> parts;
    public TextView brandView;
    public TextView modelView;
    public TextView yearView;
    public EditText nameInput;
    public EditText phoneInput;
    public RadioGroup periodGroup;
    public LinearLayout partsList;
    public View rootView;

    public ReleaseDialog(
            Activity activity,
            String brand,
            String model,
            String year,
            String faultCode,
            String module,
            List<FittingsForm.FittingsPart> parts
    ) {
        super(activity);
        this.brand = brand;
        this.model = model;
        this.year = year;
        this.faultCode = faultCode;
        this.module = module;
        this.parts = parts;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.release_fittings_req);

        // Name and phone are checked first. Each empty value shows its own toast and stops before
        // the loading indicator appears.
        setFirstButton(R.string.btn_publish, false, v -> {
            String name = l0_2.trimmedText(nameInput);
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(getContext(), R.string.please_input_name);
                return;
            }

            String phone = l0_2.trimmedText(phoneInput);
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(getContext(), R.string.please_input_phone);
                return;
            }

            // No checked button (-1) or any unknown id falls through to the 30-day branch.
            int checkedId = periodGroup.getCheckedRadioButtonId();
            String period;
            switch (checkedId) {
                case R.id.rb_2_days:
                    period = "";
                    break;
                case R.id.rb_7_days:
                    period = "";
                    break;
                case R.id.rb_30_days:
                default:
                    period = "";
                    break;
            }

            // Loading is shown before the request is built; ReleaseDialogListener dismisses it on
            // success or failure.
            LoadingDialog.showLoading(getContext());

            Activity activity = getHostActivity();
            String vin = FittingsRequests.currentVin();
            String faultCode = this.faultCode;
            String systemName = module;
            List<FittingsForm.FittingsPart> data = this.parts;
            ReleaseDialogListener release = new ReleaseDialogListener(this);

            Objects.toString(data);
            Objects.toString(release);

            // Without a host activity there is nowhere to post callbacks, so no request is made.
            if (activity == null) {
                return;
            }

            String url = NetworkUtils.UrlBuilder.buildUrl(
                    false,
                    NetworkUtils.UrlBuilder.getBaseUrl(AppConfig.Urls.publishFittingsReq),
                    "",
                    "test"
            );
            String requestJson = null;

            // Brand, model and year are passed as null, so those keys are left out of the body
            // although the dialog shows them. A JSONException reports failure at once and leaves
            // requestJson null, so the check below returns.
            try {
                requestJson = FittingsRequests.buildRequest(activity, vin, null, null, null, faultCode, systemName, name, phone, period, data);

            } catch (JSONException e) {
                e.printStackTrace();
                e.getMessage();
                release.onFailure(e.getMessage());
            }

            if (TextUtils.isEmpty(requestJson)) {
                return;
            }
            MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, requestJson);

            // enqueue runs the call on OkHttp's dispatcher thread, and ResultCallback moves the
            // outcome back to the UI thread.
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);
            Call call = client.newCall(builder.build());

            ResultCallback callback = new ResultCallback(activity, release);
            ((RealCall) call).enqueue(callback);

        });

        setSecondButton(R.string.btn_canlce, true, null);

        // These lookups need rootView from getCustomView. An id missing from the layout gives
        // null, and the setText calls below would then throw NullPointerException.
        brandView = rootView.findViewById(R.id.tv_brand);
        modelView = rootView.findViewById(R.id.tv_model);
        yearView = rootView.findViewById(R.id.tv_year);
        partsList = rootView.findViewById(R.id.ll_fittings_list);
        nameInput = rootView.findViewById(R.id.et_name);
        phoneInput = rootView.findViewById(R.id.et_phone);
        periodGroup = rootView.findViewById(R.id.rg_period);

        brandView.setText(getContext().getString(R.string.brand__, brand));
        modelView.setText(getContext().getString(R.string.model__, model));
        yearView.setText(getContext().getString(R.string.year__, year));

        // Inflates one row per part. Glide loads the icon asynchronously into the image view, and
        // the name, oe and price texts are filled before the row is added.
        for (FittingsForm.FittingsPart part : parts) {
            View itemView = View.inflate(getContext(), R.layout.item_fittings_info, null);
            ImageView icon = itemView.findViewById(R.id.img);
            Glide.with(getContext())
                    .load(part.getIcon())
                    .into(icon);
            TextView nameText = itemView.findViewById(R.id.tv_name);
            nameText.setText(getContext().getString(R.string.fittings_name__, part.getSname()));
            TextView noText = itemView.findViewById(R.id.tv_no);
            noText.setText(getContext().getString(R.string.fittings_no__, part.getOe()));
            TextView priceText = itemView.findViewById(R.id.tv_price);
            priceText.setText(b0_2.builderOf("").append(part.getPrice()).toString());
            partsList.addView(itemView);
        }

        // Fetches the account's mobile number off the UI thread so the network call does not block
        // it. The number is applied only while the dialog is showing and the phone field is still
        // empty, so typed input is never overwritten. Any failure, including a null data object,
        // is printed and ignored.
        new Thread(() -> {
            try {
                UserAccountApi api = new UserAccountApi(getContext());
                String mobile = api.getBaseInfoCarLogo(LocaleUtils.getLanguage(), null).getData().getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    getHostActivity().runOnUiThread(() -> {
                        if (!isShowing() || !TextUtils.isEmpty(ReleaseDialog.this.phoneInput.getText())) {
                            return;
                        }
                        ReleaseDialog.this.phoneInput.setText(mobile);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Returns the base context of a wrapper context, cast to Activity. The cast throws
     * ClassCastException if that base is not an Activity, and a context that is neither a wrapper
     * nor an Activity gives null.
     */
    public final Activity getHostActivity() {
        Context baseContext;
        if (getContext() instanceof ContextWrapper) {
            baseContext = ((ContextWrapper) getContext()).getBaseContext();
        } else if (getContext() instanceof Activity) {
            baseContext = getContext();
        } else {
            return null;
        }
        return (Activity) baseContext;
    }

    @Override
    public final View getCustomView() {
        // Stores the inflated layout in rootView, which onCreate uses for every view lookup.
        rootView = View.inflate(getContext(), R.layout.release_fittings_req, null);
        return rootView;
    }
}
