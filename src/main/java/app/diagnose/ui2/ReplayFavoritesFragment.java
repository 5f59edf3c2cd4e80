/*
 * Lists recorded special-function replays for one software package under five tabs keyed "1" to
 * "5", where "5" holds the user's favourites. onCreate creates an empty list for each key and
 * fills "5" from the favourites store. onActivityCreated wires the tab buttons and adapter and
 * starts request 151515, whose background step posts a signed query. Its success handler sorts
 * returned items into tabs by function type, marks favourites and writes counts into the tab
 * labels. The adapter always shows the list for currentType, and starring or unstarring a row
 * updates the store, favoriteMap, favoriteList and list "5" together.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.StudyReplayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.SoftAnswerApi;
import app.diagnose.stats.FileUtils;
import obd.report.FunctionItem;
import obd.report.FunctionListResponse;
import http.RequestException;
import http.RequestParams;
import app.common.toast.ToastUtils;
import app.common.toast.SignUtils;
import app.util5.AppUtils;
import app.util5.FavoritesStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ReplayFavoritesFragment extends BaseFragment {

	public ListView listView;
	public RadioButton onlineProgramButton;
	public RadioButton setYetButton;
	public RadioButton modeChangeButton;
	public RadioButton initOtherButton;
	public RadioButton favoritesButton;

    /**
     * Read from the fragment arguments and left null when absent. It is sent as car_model and used
     * to load and save favourites.
     */
    public String softPackageId;

    public SoftAnswerApi requestClient;

    public static final int DEFAULT_TYPE = 0;
    public ReplayAdapter adapter;

    /**
     * Favourite entries loaded for this package. New favourites are inserted at index 0, and
     * removed ones are taken out.
     */
    public Vector<FavoritesStore.FavoriteEntry> favoriteList;
    /**
     * Favourite entries keyed by the URL of their function item. If two entries share a URL, only
     * the last one put is kept.
     */
    public final HashMap<String , FavoritesStore.FavoriteEntry> favoriteMap= new HashMap<String, FavoritesStore.FavoriteEntry>();
	/**
	 * One list per tab key "1" to "5", created in onCreate. Looking up any other key returns null.
	 */
	public final HashMap<String, List<FunctionItem>> dataByType = new HashMap<String, List<FunctionItem>>();
	/**
	 * Tab key whose list the adapter shows, starting on "1".
	 */
	public String currentType = "1";
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
		
		@Override
        @SensorsDataInstrumented
        public void onClick(View v) {
			// Any view id not matched below falls back to tab "1". Note that the button order does
			// not match the key order: the mode-change tab is "2" and the set tab is "3".
			String type = "1";
			if(v.getId() == R.id.rb_online_program)
				type = "1";
			else if(v.getId() == R.id.rb_set_yat) {
				type = "3";
			} else if(v.getId() == R.id.rb_mode_change) {
				type = "2";
			} else if(v.getId() == R.id.rb_init_other) {
				type = "4";
			} else if(v.getId() == R.id.rb_favorites) {
				type = "5";
			}
			// A tap on the tab already shown skips the redraw.
			if(!currentType.equals(type)) {
				currentType = type;
				adapter.notifyDataSetChanged();
			}

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
		
	};

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if(getArguments()!=null&&getArguments().getString("softPackageId")!=null)
            softPackageId = getArguments().getString("softPackageId");
        requestClient = new SoftAnswerApi(getActivity());
        // Clearing first and then creating lists for keys 1 to 5 means every tab key the adapter
        // can select has a list, even before the request returns.
        dataByType.clear();
        for(int i=1;i<6;i++) {
        	List<FunctionItem> list = new ArrayList<FunctionItem>();
        	dataByType.put("" + i, list);
        }

        favoriteMap.clear();
        // Favourites are fetched for this package and the language matched by the diagnose module.
        favoriteList = FavoritesStore.listFavorites(softPackageId , DiagnoseBusiness.getMatchedLanguage() , 0);
        for(int i = 0; i < favoriteList.size(); i++) {
        	// Each favourite is indexed by its item URL so returned items can be matched later,
        	// and its item is added to the favourites tab.
        	favoriteMap.put(favoriteList.get(i).getBaseInfo().getUrl(), favoriteList.get(i));
        	dataByType.get("5").add(favoriteList.get(i).getBaseInfo());
        }

    }

	@Override
    public View onCreateFragmentView(LayoutInflater inflater,
									 ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_playback, container,
                false);
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diagnostic_operation_dowith_learning);
        listView = mContentView.findViewById(R.id.replay_List);
        onlineProgramButton = mContentView.findViewById(R.id.rb_online_program);
        setYetButton = mContentView.findViewById(R.id.rb_set_yat);
        modeChangeButton = mContentView.findViewById(R.id.rb_mode_change);
		initOtherButton = mContentView.findViewById(R.id.rb_init_other);
		favoritesButton = mContentView.findViewById(R.id.rb_favorites);

		onlineProgramButton.setOnClickListener(tabClickListener);
		favoritesButton.setOnClickListener(tabClickListener);
		setYetButton.setOnClickListener(tabClickListener);
		modeChangeButton.setOnClickListener(tabClickListener);
		initOtherButton.setOnClickListener(tabClickListener);

        // The adapter reads dataByType on every call, so it can be attached before the request
        // fills the lists.
        adapter = new ReplayAdapter();
		listView.setAdapter(adapter);
        // 请求特殊功能数据列表
        request(151515);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
	@Override
	public void onSuccess(int requestCode, Object result) {
		// Results arriving after the fragment has detached are dropped, since getString and the
		// views need an attached fragment.
		if (!isAdded()) {
			return;
		}
		// A null result is ignored. The background step returns null when the body is empty or
		// when a non-request failure occurs.
		if(requestCode == 151515 && result != null) {
			FunctionListResponse response = (FunctionListResponse) result;
			List<FunctionItem> list;
			// Only response code 10000 updates the lists, and any other code leaves tabs and
			// labels unchanged.
			if(response.getCode() == 10000) {
				ArrayList<FunctionItem> items = response.getData();
				for (FunctionItem item : items) {
					// Each item joins the tab list named by its function type, so that type must
					// be one of 1 to 5.
					list = dataByType.get("" + item.getFunction_type());
					list.add(item);
				}
				for (int i = 0; i < items.size(); i++){
					// Favourite flags come from favoriteMap by URL, so a returned item shows as
					// starred when a stored favourite has the same URL.
					items.get(i).setFavorites(favoriteMap.containsKey(items.get(i).getUrl()));
				}

                // Each label gets a second line with its count only when its list is non-empty.
                // For example, 3 online items give the title, a newline and, in brackets, the
                // totle_tip text formatted with 3.
                String online = getString(R.string.diagnose_online_programming_title);
                if (dataByType.get("1").size() != 0)
                    online += ("\n (" + getString(R.string.totle_tip, dataByType.get("1").size()) + ")");
                onlineProgramButton.setText(online);

                String setYat = getString(R.string.replay_set_yet);
                if (dataByType.get("3").size() != 0)
                    setYat += ("\n (" + getString(R.string.totle_tip, dataByType.get("3").size()) + ")");
                setYetButton.setText(setYat);

                String modeChange = getString(R.string.stduy_fangdao);
                if (dataByType.get("2").size() != 0)
                    modeChange += ("\n (" + getString(R.string.totle_tip,dataByType.get("2").size())+")");
                modeChangeButton.setText(modeChange);

				String initOther = getString(R.string.replay_init_other);
				if (dataByType.get("4").size() != 0)
					initOther += ("\n (" + getString(R.string.totle_tip,dataByType.get("4").size())+")");
				initOtherButton.setText(initOther);

				// The favourites count is not affected by the returned items, so the shared helper
				// builds that label from list "5" as it stands.
				updateFavoritesTitle();
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (!isAdded()) {
			return;
		}
		super.onFailure(requestCode, state, result);
	}
	
	@Override
    public Object doInBackground(int requestCode) throws RequestException {
        // Only request 151515 is handled. Any other code, or a missing client, returns the Integer
        // 0 rather than a response.
        if (requestCode == 151515) {
            SoftAnswerApi client = requestClient;
            if (client != null) {
                String softId = softPackageId;
                String url = client.getUrlByKey("getSpecialFunctionDataList");
                // When the client has no URL for the key, a fixed test endpoint is used instead.
                if (url.isEmpty()) {
                    url = "http://learning-test.example:8000/LearningMachine/Index/getSpecialFunctionDataList";
                }
                FunctionListResponse response = null;
                // Fresh params replace any left on the shared client, so the signature covers only
                // the fields set below.
                client.params = new RequestParams(null);
                client.params.put("action", "getSpecialFunctionDataList");
                // car_model carries the package id, which is null when no argument was given.
                client.params.put("car_model", softId);
                String sign = SignUtils.md5Sign(client.params.paramMap);
                client.params.put("sign", sign);
                // action 参与签名后移除
                client.params.remove("action");
                // Request exceptions are passed on to the caller. Other failures are logged and
                // give a null response, which onSuccess ignores.
                try {
                    String json = client.httpClient.post(url, client.params);
                    if (!TextUtils.isEmpty(json)) {
                        response = client.fromJson(json, FunctionListResponse.class);
                    }
                } catch (Exception e) {
                    if (e instanceof RequestException) {
                        throw (RequestException) e;
                    }
                    e.printStackTrace();
                }
                return response;
            }
        }
        return 0;
    }

	/**
	 * Rebuilds the favourites label from the current size of list "5", adding a count line only
	 * when the list is non-empty.
	 */
	public void updateFavoritesTitle() {
		String favorites = getString(R.string.my_favorites);
		if (dataByType.get("5").size() != 0)
			favorites += ("\n (" + getString(R.string.totle_tip,dataByType.get("5").size())+")");
		favoritesButton.setText(favorites);
	}
	
	/**
	 * Keeps list "5" in step with a star change by matching items on URL. With remove set, the
	 * first match is deleted. Without it, the item is appended only when no match exists. The
	 * label is refreshed only when the list actually changes.
	 */
	public void toggleFavorite(FunctionItem item, boolean remove) {
		boolean exists = false;
		for (int j = 0; j < dataByType.get("5").size();j++) {
			FunctionItem favoFunctionItem = dataByType.get("5").get(j);
			if (favoFunctionItem.getUrl().equals(item.getUrl())) {
				exists = true;
				if (remove) {
					// The stored instance found by URL is the one removed, so this works even when
					// it is a different object from item.
					dataByType.get("5").remove(favoFunctionItem);
					updateFavoritesTitle();
					// Returning here skips the add check below, which applies only when remove is
					// false.
					return;
				}
				break;
			}
		}
		if (!remove && !exists) {
			dataByType.get("5").add(item);
			updateFavoritesTitle();
		}
	}

	/**
	 * Caches a row's three views in the row's tag so recycled rows can skip the view lookups.
	 */
	public final class ViewHolder{
		public TextView titleView;
        public TextView contentView;
		public ImageView favoriteIcon;
	}

	public final class ReplayAdapter extends BaseAdapter{
		
		/**
		 * Shared by all rows and reassigned on every getView call, so it only refers to the row
		 * bound last.
		 */
		public ViewHolder holder;
		@Override
		public int getCount() {
			// Count and items always come from the list for currentType, so changing the key and
			// notifying is enough to switch the rows shown.
			return dataByType.get(currentType).size();
		}

		@Override
		public Object getItem(int position) {
			return dataByType.get(currentType).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_favorite_repaly_special_data, null);
				holder.titleView=(TextView)convertView.findViewById(R.id.tv_title);
                holder.contentView = (TextView)convertView.findViewById(R.id.tv_context);
                holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.item_favorite);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			final FunctionItem item = (FunctionItem) getItem(position);
			holder.titleView.setText(item.getFunction_name());
            holder.contentView.setText(item.getFunction_context());
			// The star's activated state mirrors the item's favourite flag.
			holder.favoriteIcon.setActivated(item.isFavorites());
			// A new listener is set on every bind, so a recycled row acts on the item it currently
			// shows.
			holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
                @SensorsDataInstrumented
                public void onClick(View v) {
					// When unstarring with no stored entry, only the flag is cleared, and list "5"
					// and the label are left as they are.
					if(item.isFavorites()) {
						FavoritesStore.FavoriteEntry favorite = favoriteMap.get(item.getUrl());
						if(favorite == null) {
							ToastUtils.show(mContext, R.string.cance_favorites_success);
							item.setFavorites(false);
						} else if(FileUtils.deleteFile(FavoritesStore.favoritesDir +favorite.getmFilename() + ".DAT")) {
							ToastUtils.show(mContext, R.string.cance_favorites_success);
							item.setFavorites(false);
							favoriteList.remove(favorite);
							favoriteMap.remove(item.getUrl());
							toggleFavorite(item, true);
						}
					} else {
		        		// Starring builds an entry for this package, the matched language, this
		        		// item and the device serial. State changes only when saveFavorite reports
		        		// success.
		        		FavoritesStore.FavoriteEntry favorite = new FavoritesStore.FavoriteEntry();
		        		favorite.setType(0);
		        		favorite.setSoftId(softPackageId);
		        		favorite.setLangue(DiagnoseBusiness.getMatchedLanguage());
		        		favorite.setBaseInfo(item);
		        		favorite.setSn(AppUtils.getSerialNo(mContext));
		        		if(FavoritesStore.saveFavorite(favorite)) {
							ToastUtils.show(mContext, R.string.favorites_success);
		        			item.setFavorites(true);
		        			favoriteMap.put(item.getUrl(), favorite);
		        			// New entries go to the front of favoriteList, while toggleFavorite
		        			// appends the item to the end of list "5".
		        			favoriteList.add(0 , favorite);
							toggleFavorite(item, false);
							updateFavoritesTitle();
		        		}
					}

		        	// The redraw runs in every case, so the star always reflects the item's flag,
		        	// even after a failed save or delete.
		        	adapter.notifyDataSetChanged();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
                @SensorsDataInstrumented
                public void onClick(View v) {
					// Tapping the row itself opens the replay screen for the item's URL.
					StudyReplayActivity.startReplayWithType(getActivity(), item.getUrl(), 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
			});
			return convertView;
		}
		
	}

}
