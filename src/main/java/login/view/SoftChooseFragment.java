/*
 * Lets the user pick exactly the allowed number of diagnostic software items from a searchable
 * grid before moving on. The config is kept on ChooseSysConfigSoftActivity.softConfig.
 * onActivityCreated either reuses it or shows a loading dialog and issues request 2301091, which
 * doInBackground answers with a country query and which onSuccess stores before calling initViews.
 * initViews builds the grid, the search field in the title bar and the bottom buttons; item clicks
 * toggle the check status, and updateSelectionCount enables the next-step button only at the exact
 * allowed count. Search input is debounced through the shared handler and the searching flag.
 */
package login.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import ui.adapter.SoftListAdapter;
import device.DeviceUtils;
import app.dialog.LoadingDialog;
import app.util2.LocaleUtils;
import app.data.model.DiagSoftVersion;
import app.data.model.DiagSoftVersionResult;
import http.RequestException;
import app.remote2.DataSourceService;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.widget.SimpleTextWatcher;

 public class SoftChooseFragment extends BaseFragment {
	public DiagSoftVersionResult softConfig;
	public GridView gridView;
	public RelativeLayout searchContainer;
	public ClearEditText searchEdit;
	/**
	 * Cap on checked items, copied from the config in initViews.
	 */
	public int maxSelectCount;
	public SoftListAdapter adapter;
	public SimpleTextWatcher searchWatcher;
	public final Handler handler = new Handler();
	/**
	 * True while a filter run is pending on the handler, so afterTextChanged posts at most one
	 * filterRunnable per one-second window.
	 */
	public boolean searching;
	public final Runnable filterRunnable = new Runnable() {
		@Override
		public void run() {
			// Reads the text when it runs, so typing a, b and c within one second filters once, by
			// abc.
			adapter.getFilter().filter(searchEdit.getText().toString());
			searching = false;
		}
	};
    public final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
			// Focusability and focus are set first because showSoftInput acts on the view that has
			// input focus.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            searchEdit.setFocusable(true);
			searchEdit.setFocusableInTouchMode(true);
			searchEdit.requestFocus();
			imm.showSoftInput(searchEdit, 0);
		}
    };

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the filter for any text still in the field, so the grid matches it after
        // resuming.
        if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText())) {
            if (adapter != null)
                adapter.getFilter().filter(searchEdit.getText());
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_config_soft, container, false);
    }

    @Override
	public final void onSuccess(int what, Object result) {
		// Results can arrive after the fragment is detached, when getActivity would return null,
		// so both callbacks return early in that case.
		if (!this.isAdded()) {
			return;
		}
		LoadingDialog.dismissCurrent(mContext);
		if (what == 2301091 && result != null) {
			softConfig = (DiagSoftVersionResult) result;
			// If the config is unsuccessful or allows zero items, the grid stays unbuilt and only
			// the loading dialog is dismissed.
			if (softConfig.isSuccess() && softConfig.getAllowSelectSoftSize() > 0) {
				((ChooseSysConfigSoftActivity) getActivity()).softConfig = softConfig;
				initViews();
			}
		}
	}

	@Override
	public final void onFailure(int what, int statusCode, Object result) {
		if (!this.isAdded()) {
			return;
		}
		// A failure only closes the loading dialog; no message is shown and the request is not
		// repeated.
		LoadingDialog.dismissCurrent(mContext);
	}

	@Override
	public void onDestroyView() {
		// Drops pending filter and keyboard posts so they cannot touch views of a destroyed
		// layout, and resets the flag so a new view can debounce again.
		handler.removeCallbacks(filterRunnable);
		handler.removeCallbacks(showKeyboardRunnable);
		searching = false;
		super.onDestroyView();
	}

	@Override
	public final Object doInBackground(int what) throws RequestException {
		// 2301091: loads the selectable soft configuration for this device
		if (what == 2301091) {
			Locale locale = LocaleUtils.getCurrentLocale(mContext);
			// Example: a locale with country CN sends CN, while a language-only locale en sends EN
			// after toUpperCase.
			String lan = TextUtils.isEmpty(locale.getCountry())
					? locale.getLanguage() : locale.getCountry();
			DataSourceService instance = new DataSourceService(mContext);
			ChooseSysConfigSoftActivity activity = (ChooseSysConfigSoftActivity) getActivity();
			// Stores the serial number on the activity the first time, so later steps share it.
			if (TextUtils.isEmpty(activity.serialNo)) {
				activity.serialNo = AppUtils.getSerialNo(activity.baseActivity);
			}
			return instance.queryByCountry(activity.serialNo, lan.toUpperCase());
		}
		return super.doInBackground(what);
	}

	public final DiagSoftVersionResult getSoftConfig() {
		return ((ChooseSysConfigSoftActivity) getActivity()).softConfig;
	}

	@Override
    public final void rightBottomClickEvent(int action, View view) {
		super.rightBottomClickEvent(action, view);
        // Action 0 is the next-step button, which updateSelectionCount enables only at the exact
        // count.
        if (action == 0) {
            replaceFragment(ChooseConfigSoftFragment.class.getName());
        }
    }

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The config lives on the activity, so a recreated fragment skips the request.
		if (getSoftConfig() != null) {
			initViews();
		} else {
			LoadingDialog.showLoading(mContext);
			request(2301091);
		}
	}

	public final void initViews() {
		maxSelectCount = getSoftConfig().getAllowSelectSoftSize();
		String title = getString(R.string.choose_soft_title, maxSelectCount);
		setTitle(title);
		gridView = mContentView.findViewById(R.id.gridview);
		adapter = new SoftListAdapter(mContext, getSoftConfig().getDiagSoftVersionDetailLanDTOList(), 0);
		gridView.setAdapter(adapter);
		// Three columns in landscape and two otherwise; onConfigurationChanged reapplies this on
		// rotation.
		gridView.setNumColumns(DeviceUtils.isLandscape(mContext) ? 3: 2);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			@SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
				DiagSoftVersion version = (DiagSoftVersion) adapter.getItem(position);
				// Status 0 means unchecked. Checking is refused with a toast once the activity's
				// checked list already holds maxSelectCount items, as with the fourth pick when
				// the limit is 3, while unchecking is always allowed.
				if (version.getCheckStatus() == 0) {
					int selectSize = ((ChooseSysConfigSoftActivity)getActivity()).getCheckedSoftVersionList().size();
					if (selectSize >= maxSelectCount) {
						ToastUtils.showMessage(mContext, R.string.max_select_report_tip);
					} else {
						version.setCheckStatus(1);
						adapter.notifyDataSetChanged();
					}
				} else {
					version.setCheckStatus(0);
					adapter.notifyDataSetChanged();
				}
                updateSelectionCount();
				SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

		// Inflated without a parent because resetTitleRightMenu places it in the title bar.
		searchContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.search_view, null);
        searchEdit = searchContainer.findViewById(R.id.edit_search);
		searchEdit.setHint(R.string.please_input_key_main);
		searchEdit.setVisibility(View.VISIBLE);
		searchContainer.findViewById(R.id.edit_search_btn).setVisibility(View.GONE);
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.diagnose_search);
		drawable.setBounds(0, 0,
						drawable.getMinimumWidth(), drawable.getMinimumHeight());
		searchEdit.setCompoundDrawables(drawable, null, null, null);
        if (searchEdit != null) {
			searchEdit.addTextChangedListener(searchWatcher = new SimpleTextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					// Only the first change in a window posts a filter run; later changes are
					// picked up when filterRunnable reads the text.
					if (!searching) {
						searching = true;
						handler.postDelayed(filterRunnable, 1000);
					}
				}
			});
			searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if (b) {
						// When soft input is blocked, the field keeps focus but no keyboard is
						// requested.
						if (NetworkUtils.isSoftInputBlocked()) {
							return;
						}
						searchEdit.requestFocus();
						// Moves the cursor to the end of the existing text.
						searchEdit.setSelection(searchEdit.getText().toString().length());
						InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
					} else {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						// Hiding needs the window token of the focused view, so nothing is hidden
						// when no view has focus.
						if (imm != null && getActivity().getCurrentFocus() != null) {
							imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
				}
			});

			searchEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					// The short delay runs through the same handler, so onDestroyView can cancel
					// it.
					handler.postDelayed(showKeyboardRunnable, 100);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}
        // Starts a filter run if the field already holds text, using the same debounce flag.
        if (!TextUtils.isEmpty(searchEdit.getText()) && !searching) {
            searching = true;
            handler.postDelayed(filterRunnable, 1000);
        }
        resetTitleRightMenu(searchContainer);
		resetBottomRightMenu(R.string.next_step);
		updateSelectionCount();
	}

	public final void updateSelectionCount() {
		int selectCount = ((ChooseSysConfigSoftActivity) getActivity()).getCheckedSoftVersionList().size();
		((BaseActivity) getActivity()).setBottomLeftTexts(new String[]{getString(R.string.has_choose_soft, selectCount)});
		// The next-step button stays disabled below and above the limit; with a limit of 3 it is
		// enabled only at exactly 3 checked items.
		resetBottomRightEnable(0, selectCount == getSoftConfig().getAllowSelectSoftSize());
	}

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridView != null) {
			gridView.setNumColumns(DeviceUtils.isLandscape(mContext) ? 3: 2);
		}
    }
}
