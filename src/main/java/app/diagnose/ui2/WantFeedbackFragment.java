/*
 * Runs a feedback form where the user picks one of three project types, chooses a car brand and
 * model from lists loaded from the server, types a message and attaches up to six pictures.
 * onActivityCreated binds every view and listener, so the click, key and result handlers depend on
 * it having run first. Each picture becomes an item view in group1 or group2 and starts uploading
 * in the background; those child views are the only record of attached pictures. Confirm checks
 * the project, the text and brandId/modelId in that order, then submitFeedback sends them with the
 * finished pictures' tags through RxJava.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.function.PicturePreviewActivity;
import com.renvenix.x431pro.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.LocaleUtils;
import app.remote2.CarBrandLoadRequest;
import app.remote2.DiagSoftRepository;
import app.remote2.SubmitFeedbackRequest;
import app.remote2.UploadPicRequest;
import app.data.model.CarSeries;
import app.data.model.CarType;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import prefs.PreferenceHelper;
import pinyin.PinyinHelper;
import app.util5.NetworkUtils;
import app.util5.PinyinAbbrHelper;
import app.util5.StringUtils;
import http.RequestParams;
import app.net2.BaseResponse2;
import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the click listener itself, so the single onClick switch serves every button and area
 * registered in onActivityCreated.
 */
public class WantFeedbackFragment extends BaseFragment implements View.OnClickListener {
    public TextView input_num;
    public ImageView project1, project2, project3;
    public LinearLayout group1, group2;
    public EditText carBrandText;
    public EditText feedbackInput;
    public LengthLimitWatcher inputWatcher;

    /**
     * Index of the chosen project, 0 to 2 from the three areas; -1 means nothing is chosen yet and
     * makes confirm stop with a prompt.
     */
    public int project = -1;
    private static final int REQUEST_PICK_IMAGE = 0;
    // brand detail
    public RelativeLayout selectCarAreaRly;
    public TextView carBrandTitle;
    public ClearEditText searchCarCedt;
    public ListView brandlistView;
    public ListView modellistView;
    public SearchTextWatcher2 searchTextWatcher;
    public CarSeriesAdapter carSeriesAdapter;
    public CarModelAdapter carModelAdapter;
    public String brandId;
    /** Names of the chosen brand (series) and model, shown together in the brand field. */
    public String selectedSeriesName;
    public String selectedTypeName;
    public String modelId;
    public TextView selectCarbrand;
    public TextView select_project;
    /**
     * Number of picture items now shown in group1 and group2. It rises when a previewed picture
     * comes back, and falls on delete or after a successful submit. Picking a new picture is
     * allowed only while it is below 6.
     */
    public int uploadCount = 0;

    public DiagSoftRepository repository;
    public ImageLoader imageLoader;

    public InputMethodManager inputMethodManager;
    public TextView i_want_feedback_required;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.want_feed_back, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = new DiagSoftRepository(mContext);
        new HashMap<>();
        imageLoader = ImageLoader.getInstance();
        input_num = mContentView.findViewById(R.id.input_num);
        selectCarbrand = mContentView.findViewById(R.id.select_carbrand);
        select_project = mContentView.findViewById(R.id.select_project);
        i_want_feedback_required = mContentView.findViewById(R.id.i_want_feedback_required);
        ((Button) mContentView.findViewById(R.id.confirm)).setOnClickListener(this);
        ((Button) mContentView.findViewById(R.id.car_brand_select)).setOnClickListener(this);
        ((ImageView) mContentView.findViewById(R.id.upload_pic_add)).setOnClickListener(this);
        project1 = mContentView.findViewById(R.id.project1);
        ((LinearLayout) mContentView.findViewById(R.id.project1_area)).setOnClickListener(this);
        project2 = (ImageView) mContentView.findViewById(R.id.project2);
        ((LinearLayout) mContentView.findViewById(R.id.project2_area)).setOnClickListener(this);
        project3 = (ImageView) mContentView.findViewById(R.id.project3);
        ((LinearLayout) mContentView.findViewById(R.id.project3_area)).setOnClickListener(this);
        group1 = mContentView.findViewById(R.id.upload_pic_group_1);
        group2 = (LinearLayout) mContentView.findViewById(R.id.upload_pic_group_2);
        // The delete handler reads this tag on an ancestor of the tapped icon to tell a second-row
        // picture from one in group1.
        group2.setTag("group_2");
        carBrandText = mContentView.findViewById(R.id.car_brand);
        // With focus turned off the user cannot type into the brand field, so its content only
        // changes from code, such as the reset after a successful submit.
        carBrandText.setFocusable(false);
        carBrandText.setFocusableInTouchMode(false);
        feedbackInput = mContentView.findViewById(R.id.feedback_input);
        selectCarAreaRly = mContentView.findViewById(R.id.select_car_area);
        carBrandTitle = mContentView.findViewById(R.id.select_carbrand_title);
        // car brand search
        searchCarCedt = mContentView.findViewById(R.id.edit_search_cars);
        brandlistView = mContentView.findViewById(R.id.listView_carbrand);
        searchTextWatcher = new SearchTextWatcher2(this);
        searchCarCedt.addTextChangedListener(searchTextWatcher);

        brandlistView.setOnItemClickListener(new CarSeriesItemClickListener(this));
        // car model list
        modellistView = mContentView.findViewById(R.id.listView_carmodel);
        modellistView.setOnItemClickListener(new ModelItemClickListener(this));
        inputWatcher = new LengthLimitWatcher(this);
        feedbackInput.addTextChangedListener(inputWatcher);

        // The span covers the first occurrence of the required word inside the label: for a label
        // "Feedback(required)" it starts at index 9 and ends at 17. If the first part already
        // contains that word, the span lands there instead.
        String label = getString(R.string.i_want_feedback) + "(" + getString(R.string.required) + ")";
        int startIndex = label.indexOf(getString(R.string.required));
        SpannableStringBuilder style = new SpannableStringBuilder(label);
        style.setSpan(new NoUnderlineClickSpan(this), startIndex, startIndex + getString(R.string.required).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        i_want_feedback_required.setText(style);

        label = getString(R.string.select_carbrand) + "(" + getString(R.string.must_select) + ")";
        startIndex = label.indexOf(getString(R.string.must_select));
        style = new SpannableStringBuilder(label);
        style.setSpan(new CarBrandLinkSpan(this), startIndex, startIndex + getString(R.string.must_select).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectCarbrand.setText(style);

        label = getString(R.string.select_feedback_project) + "(" + getString(R.string.must_select) + ")";
        startIndex = label.indexOf(getString(R.string.must_select));
        style = new SpannableStringBuilder(label);
        style.setSpan(new RedLinkSpan(this), startIndex, startIndex + getString(R.string.must_select).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        select_project.setText(style);
    }

    /**
     * Adds 1.0 per character, so the result equals the string length: "abc" gives 3.0. Math.ceil
     * leaves that whole-number sum unchanged.
     */
    public static double textLength(String value) {
        double valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            // every character counts as one, Chinese or not
            temp.matches(chinese);
            valueLength += 1.0D;
        }
        return Math.ceil(valueLength);
    }

    /**
     * Post-decrement: returns the count before lowering it, so with uploadCount at 3 the call
     * returns 3 and leaves the field at 2.
     */
    public static int decrementUploadCount(WantFeedbackFragment fragment) {
        return fragment.uploadCount--;
    }

    /**
     * Looks the service up once on first use and reuses it afterwards; needs the fragment to be
     * attached, since it goes through getActivity().
     */
    public InputMethodManager getInputMethodManager() {
        if (null == inputMethodManager)
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager;
    }

    /**
     * Choosing the project already selected does nothing. Each case marks one image as checked and
     * clears the other two. A value outside 0 to 2 changes no background but is still stored.
     */
    public void selectProject(int project) {
        if (this.project == project)
            return;
        switch (project) {
            case 0:
                this.project1.setBackgroundResource(R.drawable.adas_feedback_check);
                this.project2.setBackgroundResource(R.drawable.adas_feedback_no_check);
                this.project3.setBackgroundResource(R.drawable.adas_feedback_no_check);
                break;
            case 1:
                this.project1.setBackgroundResource(R.drawable.adas_feedback_no_check);
                this.project2.setBackgroundResource(R.drawable.adas_feedback_check);
                this.project3.setBackgroundResource(R.drawable.adas_feedback_no_check);
                break;
            case 2:
                this.project1.setBackgroundResource(R.drawable.adas_feedback_no_check);
                this.project2.setBackgroundResource(R.drawable.adas_feedback_no_check);
                this.project3.setBackgroundResource(R.drawable.adas_feedback_check);
                break;
        }
        this.project = project;
    }

    public int pendingCount = 0;

    /**
     * Shown when some picture has not finished uploading; "yes" submits anyway with only the
     * finished pictures, while "no" just closes the dialog.
     */
    public void showUploadConfirm() {
        MessageDialog dialog = new MessageDialog(mContext, mContext.getString(R.string.common_title_tips), mContext.getString(R.string.upload_pic_no_end), false);
        dialog.applyButtonTheme(2);
        dialog.setFirstButton(R.string.yes, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                submitFeedback();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setSecondButton(R.string.no, true, null);
        dialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_brand_select:
                // Without a network only a toast appears. Otherwise a loading dialog opens and the
                // brand list request runs on the io scheduler, with the result delivered on the
                // main thread. The request carries the language id and the user id stored in
                // preferences.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    LoadingDialog.showStaticLoading(mContext, mContext.getString(R.string.string_loading));
                    String lanId = NetworkUtils.getLanguageId();
                    String userId = PreferenceHelper.getInstance(repository.context).getString("user_id");
                    String serviceUrl = repository.getServiceUrl();
                    HashMap params = abbi.io.abbisdk.p0_2.hashMapOf("lanIdOrName", lanId, "cc", userId);
                    ArrayList values = abbi.io.abbisdk.s0_2.arrayListOf(lanId);
                    RequestParams requestParams = abbi.io.abbisdk.p0_2.requestParamsOf(null, "lanIdOrName", lanId, "cc", userId);
                    io.reactivex.Observable.create(new CarBrandLoadRequest(repository, serviceUrl, params, values, requestParams))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CarSeriesObserver(this));
                } else {
                    Toast.makeText(mContext, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.project1_area:
                selectProject(0);
                break;
            case R.id.project2_area:
                selectProject(1);
                break;
            case R.id.project3_area:
                selectProject(2);
                break;
            case R.id.upload_pic_add:
                // The limit counts pictures already added, including ones still uploading, so a
                // seventh pick is refused with a toast.
                if (uploadCount < 6) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                } else {
                    Toast.makeText(mContext, R.string.select_pic_max, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.confirm:
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows: project first, then the text, then brand and model together.
                if (project == -1) {
                    Toast.makeText(mContext, R.string.please_select_project_type, Toast.LENGTH_SHORT).show();
                } else if (abbi.io.abbisdk.p0_2.isEmpty(feedbackInput)) {
                    Toast.makeText(mContext, R.string.input_content, Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(brandId) || StringUtils.isEmpty(modelId)) {
                    Toast.makeText(mContext, R.string.please_select_carbrand, Toast.LENGTH_SHORT).show();
                } else {
                    boolean allUploaded = true;
                    // Child 0 of group1 is skipped here and in every loop below, so it is never
                    // treated as a picture. A picture counts as done only once its delete icon is
                    // visible. The first one still without it ends the loop.
                    if (group1.getChildCount() > 1) {
                        for (int i = 0; i < group1.getChildCount(); i++) {
                            if (i > 0) {
                                View deleteBtn = group1.getChildAt(i).findViewById(R.id.upload_pic_delete);
                                if (deleteBtn.getVisibility() != View.VISIBLE) {
                                    allUploaded = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (allUploaded) {
                        // The second row holds at most one picture, added when the count reaches
                        // 6, so only its first child is checked.
                        if (group2.getChildCount() == 1) {
                            View deleteBtn = group2.getChildAt(0).findViewById(R.id.upload_pic_delete);
                            allUploaded = deleteBtn.getVisibility() == View.VISIBLE;
                        }
                    }
                    if (allUploaded)
                        submitFeedback();
                    else
                        showUploadConfirm();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Collects the tag of every picture item whose progress bar is hidden; items still uploading
     * are left out. The joined ids are sent with brandId, modelId, the typed text and the project
     * index.
     */
    public void submitFeedback() {
        LoadingDialog.showStaticLoading(mContext, mContext.getString(R.string.string_loading));
        StringBuffer sb = new StringBuffer();
        List<String> picIdList = new ArrayList<>();
        for (int i = 0; i < group1.getChildCount(); i++) {
            if (i > 0) {
                ProgressBar uploadingView = group1.getChildAt(i).findViewById(R.id.pb_progress_item);
                if (uploadingView.getVisibility() != View.VISIBLE) {
                    picIdList.add(String.valueOf(group1.getChildAt(i).getTag()));
                }
            }
        }
        if (group2.getChildCount() > 0) {
            ProgressBar uploadingView = group2.getChildAt(0).findViewById(R.id.pb_progress_item);
            if (uploadingView.getVisibility() != View.VISIBLE) {
                picIdList.add(String.valueOf(group2.getChildAt(0).getTag()));
            }
        }
        // The separator is cleared before the last element, so tags a, b, c give "a;b;c", one tag
        // gives just that tag, and no pictures give an empty string.
        String split = ";";
        for (int i = 0; i < picIdList.size(); i++) {
            if (i == picIdList.size() - 1) {
                split = "";
            }
            sb.append(picIdList.get(i)).append(split);
        }
        io.reactivex.Observable.create(new SubmitFeedbackRequest(repository, brandId, modelId, feedbackInput.getText().toString(), sb.toString(), String.valueOf(project)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onError(Throwable throwable) {
                        LoadingDialog.dismissCurrent(mContext);
                        Toast.makeText(mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object value) {
                        BaseResponse2 result = (BaseResponse2) value;
                        LoadingDialog.dismissCurrent(mContext);
                        // Only code 10000 counts as success. It clears brand, model and text but
                        // keeps the chosen project and any picture still uploading.
                        if (result != null && result.getCode() == 10000) {
                            Toast.makeText(mContext, R.string.complete_user_info_success, Toast.LENGTH_SHORT).show();
                            brandId = "";
                            modelId = "";
                            carBrandText.setText("");
                            feedbackInput.setText("");
                            // drop every picture whose upload has finished
                            if (group1.getChildCount() > 1) {
                                // Walks backwards so removing a child does not shift the indices
                                // still to be visited. Each removal lowers uploadCount to keep it
                                // matched to the views left.
                                for (int i = group1.getChildCount() - 1; i >= 0; i--) {
                                    if (i > 0 && group1.getChildAt(i).findViewById(R.id.pb_progress_item).getVisibility() != View.VISIBLE) {
                                        group1.removeViewAt(i);
                                        uploadCount--;
                                    }
                                }
                            }
                            // Removes the single second-row picture only if its upload has
                            // finished.
                            if (group2.getChildCount() == 1
                                    && group2.getChildAt(0).findViewById(R.id.pb_progress_item).getVisibility() != View.VISIBLE) {
                                group2.removeAllViews();
                                uploadCount--;
                            }
                        } else if (result != null && result.getMessage() != null) {
                            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pick or preview results are ignored. Picking leads to the preview screen, and
        // only its result adds a picture.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    Uri imageUri = data.getData();
                    // The chosen image goes to the preview screen with request code 1. Its
                    // returned data URI is what gets shown and uploaded.
                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                    intent.putExtra("feedback", "feedback");
                    intent.setData(imageUri);
                    startActivityForResult(intent, 1);
                    break;
                case 1:
                    String uri = data.getData().toString();
                    // The count goes up before the row is chosen, so the check below sees the new
                    // total.
                    uploadCount++;
                    final RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.upload_pic_item, null);
                    final ProgressBar progressBar = view.findViewById(R.id.pb_progress_item);
                    // The item starts out tagged with its URI. That tag is what delete compares
                    // against and what submitFeedback sends.
                    view.setTag(uri);
                    View uploadPic = view.findViewById(R.id.upload_pic);
                    imageLoader.displayImage(uri, (ImageView) uploadPic);
                    final ImageView delete = view.findViewById(R.id.upload_pic_delete);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            // Deleting is refused while the progress bar is visible and below 100.
                            // A finished or hidden bar lets the picture go.
                            if (progressBar.getVisibility() == View.VISIBLE && progressBar.getProgress() != 100) {
                                Toast.makeText(mContext, R.string.tbox_uploading, Toast.LENGTH_SHORT).show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            uploadCount--;
                            // Relies on the delete icon sitting two levels below the item view and
                            // three below its row, so a layout change to upload_pic_item would
                            // break both lookups.
                            if ("group_2".equals(((LinearLayout) v.getParent().getParent().getParent()).getTag()))
                                group2.removeViewAt(0);
                            else {
                                // Every group1 child whose tag equals this item's tag is removed,
                                // so two items tagged with the same URI would both go while
                                // uploadCount drops only once.
                                for (int i = group1.getChildCount() - 1; i >= 0; i--) {
                                    if (!((RelativeLayout) v.getParent().getParent()).getTag().equals(group1.getChildAt(i).getTag()))
                                        continue;
                                    group1.removeViewAt(i);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // the sixth picture goes to the second row
                    ViewGroup parent = group1;
                    // With five pictures in group1, adding one makes the count 6 and it goes to
                    // group2. If group2 is already filled, the picture stays in group1.
                    if (uploadCount == 6 && group2.getChildCount() == 0)
                        parent = group2;
                    parent.addView(view);

                    // Copied into a final local so the observer gets the count as it was when this
                    // upload started, not later values.
                    final int currentCount = uploadCount;
                    io.reactivex.Observable.create(new UploadPicRequest(uri, progressBar))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UploadPicObserver(this, delete, currentCount, view, progressBar));
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the brand list and forgets brandId. From the model list it returns to
        // the brand list and search box and forgets modelId. Returning true keeps the key from the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (brandlistView.getVisibility() == View.VISIBLE) {
                brandlistView.setVisibility(View.GONE);
                selectCarAreaRly.setVisibility(View.GONE);
                brandId = null;
                return true;
            } else if (modellistView.getVisibility() == View.VISIBLE) {
                modellistView.setVisibility(View.GONE);
                searchCarCedt.setVisibility(View.VISIBLE);
                brandlistView.setVisibility(View.VISIBLE);
                modelId = null;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the bottom menu each time this page becomes visible to the user.
        if (isVisibleToUser) {
            setBottomMenuVisibility(false);
        }
    }

    /**
     * Shows car series names and filters them by search text. items is what the list shows;
     * allItems keeps the full list to filter from.
     */
    public final class CarSeriesAdapter extends BaseAdapter implements Filterable {
        public final Object lock = new Object();
        public final Context context;
        public List<CarSeries> items;
        public List<CarSeries> allItems;
        public CarSeriesFilter filter;

        /**
         * Both fields start as the same list, so until a filter runs the shown and full lists are
         * one object.
         */
        public CarSeriesAdapter(Context context, List<CarSeries> data) {
            this.context = context;
            synchronized (lock) {
                this.items = data;
                this.allItems = data;
            }
        }

        @Override
        public int getCount() {
            // A null list shows as empty rather than failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CarSeriesFilter();
            }
            return filter;
        }

        @Override
        public Object getItem(int position) {
            // Positions refer to the filtered items, so click handlers see the series as currently
            // shown.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One holder field is reused by every getView call; it only carries the row's views for
         * the current call.
         */
        public CarSeriesViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new CarSeriesViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.select_carbrand_detail_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (CarSeriesViewHolder) convertView.getTag();
            }
            String name = items.get(position).getCarSeriesName();
            holder.nameView.setText(name);
            return convertView;
        }

        public final class CarSeriesViewHolder {
            public TextView nameView;
        }

        @SuppressWarnings("unchecked")
        public final class CarSeriesFilter extends Filter {
            @Override
            public FilterResults performFiltering(CharSequence filterText) {
                FilterResults results = new FilterResults();
                List<CarSeries> addItems = null;

                String filterString = "";
                if (filterText != null)
                    filterString = filterText.toString().trim();
                if (TextUtils.isEmpty(filterString)) {
                    addItems = allItems;
                } else {
                    addItems = new ArrayList<CarSeries>();
                    // For Chinese the name matches on a plain substring, then on its pinyin, then
                    // on its initials, and each item is added at most once. For example, typing
                    // the pinyin initials finds a name written in Chinese characters.
                    if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                        for (CarSeries item : allItems) {
                            String nameStr = item.getCarSeriesName();
                            if (TextUtils.isEmpty(nameStr))
                                continue;
                            if (nameStr.toLowerCase().contains(filterString.toLowerCase())) {
                                addItems.add(item);
                                continue;
                            }
                            String pyName = PinyinHelper.instance.toPinyin(nameStr);
                            if (!TextUtils.isEmpty(pyName) && pyName.toLowerCase().contains(filterString.toLowerCase())) {
                                addItems.add(item);
                                continue;
                            }
                            String abbrName = PinyinAbbrHelper.getInitials(nameStr);
                            if (TextUtils.isEmpty(abbrName))
                                continue;
                            if (abbrName.toLowerCase().contains(filterString.toLowerCase())) {
                                addItems.add(item);
                                continue;
                            }
                        }
                    } else {
                        // Other languages match only the series name as a substring; items with an
                        // empty name are skipped.
                        for (CarSeries item : allItems) {
                            if (TextUtils.isEmpty(item.getCarSeriesName()))
                                continue;
                            String nameStr = item.getCarSeriesName();
                            if (nameStr.toLowerCase().contains(filterString.toLowerCase())) {
                                addItems.add(item);
                            }
                        }
                    }
                }
                results.values = addItems;
                results.count = addItems.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and swaps in the filtered list under the lock. When
                // nothing matches the list is invalidated instead of refreshed.
                synchronized (lock) {
                    items = (List<CarSeries>) results.values;
                }
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }
    }

    /**
     * Shows the car models of the chosen series. The list is fixed once the adapter is built, so
     * changing models means building a new adapter.
     */
    public final class CarModelAdapter extends BaseAdapter {
        public final Object lock = new Object();
        public final Context context;
        public final List<CarType> carTypes;

        public CarModelAdapter(Context context, List<CarType> data) {
            this.context = context;
            synchronized (lock) {
                this.carTypes = data;
            }
        }

        public CarModelViewHolder holder;

        @Override
        public int getCount() {
            return carTypes == null ? 0 : carTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return carTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new CarModelViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.select_carbrand_detail_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (CarModelViewHolder) convertView.getTag();
            }
            // The row shows the model's description text, not its id.
            String name = carTypes.get(position).getTypeNameDesc();
            holder.nameView.setText(name);
            return convertView;
        }

        public final class CarModelViewHolder {
            public TextView nameView;
        }
    }

}
