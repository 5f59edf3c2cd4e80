/*
 * Shows the screenshot folder as a date list beside a photo grid and lets the user share or delete
 * ticked photos from the bottom menu. loadPhotos fills allPhotos and the per-photo date labels,
 * filterByDate copies the photos matching the chosen date into filteredPhotos for the grid, and
 * selectedPhotos is handed, with countHandler, to the grid adapter, while countHandler writes the
 * n/9 title counter. Sharing uploads one photo directly, or zips several in background request 100
 * and uploads the zip, which is deleted afterwards.
 */
package app.settings;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.adapter.DateGroupAdapter;
import app.adapter.PhotoSelectGridAdapter;
import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.menu.PhotoLoader;
import app.model3.PhotoInfo;
import app.net2.ResultListener;
import app.report3.ShareReportAction;
import app.upload2.OnItemActionListener;
import app.util5.AppUtils;
import app.util5.PathUtils;

import logging.Logger2;

import http.RequestException;

public class ScreenShotFragment extends BaseFragment {

    /**
     * Null until the first loadPhotos call and replaced by a fresh list on each one.
     */
    public ArrayList allPhotos;//全部截图
    /**
     * The final lists keep their identity; they are cleared and refilled, and selectedPhotos is
     * the same object the grid adapter received.
     */
    public  final ArrayList filteredPhotos = new ArrayList();//按日期筛选后的截图
    public  final ArrayList selectedPhotos = new ArrayList();
    /**
     * Holds one time string per photo, duplicates included, and is the list handed to dateAdapter.
     */
    public  final ArrayList dateLabels = new ArrayList();//日期标签
    public PhotoSelectGridAdapter photoAdapter;
    public DateGroupAdapter dateAdapter;
    public LinearLayout bottomLayout;
    public TextView countView;
    public String shareZipPath;
    public ListView dateList;
    public GridView photoGrid;
    /**
     * Set by DateItemClickListener and clamped into range by filterByDate.
     */
    public int selectedDateIndex;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_screen_shot
                , viewGroup, false);
    }

    // 底部菜单监听
    public final OnItemActionListener bottomMenuListener = new OnItemActionListener() {
        @Override
        public void onAction(int position, View v) {
            switch (position) {
                case 0:
                    if (selectedPhotos == null || selectedPhotos.size() == 0) {
                        ToastUtils.showNotice(getActivity(), R.string.select_photo_empty);
                        return;
                    }
                    // One photo is uploaded as it is; two or more go through request 100, which
                    // zips them first.
                    if (selectedPhotos.size() == 1)
                        uploadReport(((PhotoInfo) selectedPhotos.get(0)).getPhotoPath());
                    else
                        request(100);
                    break;
                case 1:
                    if (selectedPhotos == null || selectedPhotos.size() == 0) {
                        ToastUtils.showNotice(getActivity(), R.string.select_photo_empty);
                        return;
                    }
                    new DialogHelper() {
                        @Override
                        public void onConfirm() {
                            // Walking from the end lets remove(i) run without shifting indexes not
                            // yet visited: with three selected, indexes 2, 1, 0 are removed in
                            // turn.
                            for (int i = selectedPhotos.size() - 1; i >= 0; i--) {
                                Context context = mContext;
                                String filePath = ((PhotoInfo) selectedPhotos.get(i)).getPhotoPath();

                                // A failure in any of the file, media store or rescan steps is
                                // logged and the loop goes on, so the photo still leaves the
                                // selection.
                                try {
                                    FileUtils.deleteFile(filePath);
                                    // The media store row matching the file path is deleted too,
                                    // and the parent folder is rescanned on KitKat and later.
                                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            MediaStore.Images.ImageColumns.DATA + "=?", new String[]{filePath});
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                        MediaScannerConnection.scanFile(context, new String[]{new File(filePath).getParent()}, null, null);
                                } catch (Exception e) {
                                    Logger2.logError("msp", e.getMessage());
                                }

                                selectedPhotos.remove(i);
                            }
                            // Reload, refilter, then recount: filterByDate needs the regrouped
                            // dates from loadPhotos, and the counter then shows 0/9 because the
                            // loop emptied the selection.
                            loadPhotos();

                            filterByDate(ScreenShotFragment.this);
                            countHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }.showSimpleDialog(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                    break;
            }
        }
    };
    /**
     * Takes the page as an argument and is called from DateItemClickListener and the delete path.
     */
    public static void filterByDate(ScreenShotFragment page) {
        if (page.dateAdapter.getCount() == 0) {
            return;
        }
        // An index past the end is clamped to the last row: with four dates and index 5 it becomes
        // 3.
        if (page.selectedDateIndex > page.dateAdapter.getCount() - 1) {
            page.selectedDateIndex = page.dateAdapter.getCount() - 1;
        }
        page.dateAdapter.selectedPosition = page.selectedDateIndex;
        page.dateAdapter.notifyDataSetChanged();
        String label = (String) page.dateAdapter.getItem(page.selectedDateIndex);
        if (!TextUtils.isEmpty(label)) {
            page.filteredPhotos.clear();
            // The localized 'all photos' label shows every photo; any other label keeps the photos
            // whose time string contains it.
            if (page.mContext.getString(R.string.all_photo).equals(label)) {
                page.filteredPhotos.addAll(page.allPhotos);
            } else {
                for (int i = 0; i < page.allPhotos.size(); i++) {
                    if (((PhotoInfo) page.allPhotos.get(i)).getTime().contains(label)) {
                        page.filteredPhotos.add((PhotoInfo) page.allPhotos.get(i));
                    }
                }
            }

            page.photoAdapter.setItems(page.filteredPhotos);
        }
    }

    /**加载筛选图片组的方法**/
    public void loadPhotos() {
        allPhotos = (ArrayList) PhotoLoader.loadPhotos(PathUtils.getScreenshotDir());
        dateLabels.clear();
        // Every photo adds its time string, so the list can repeat dates before
        // dateAdapter.groupItems runs.
        for (int i = 0; i < allPhotos.size(); i++) {
            dateLabels.add(((PhotoInfo) allPhotos.get(i)).getTime());
        }
        photoAdapter.setItems(allPhotos);
        dateAdapter.dates = dateLabels;
        dateAdapter.groupItems();
        // Only the highlight goes back to the first row; selectedDateIndex keeps its value, and
        // filterByDate restores the highlight from it on the delete path.
        dateAdapter.selectedPosition = 0;
        dateAdapter.notifyDataSetChanged();
    }

    public final Handler countHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment is detached, when its views must not be
            // touched.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // The title counter shows the selection size over 9, for example 3/9.
                    countView.setText(selectedPhotos.size() + "/9");
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.screen_shot);
        // The date adapter and its listener are set up before loadPhotos, which fills dateLabels
        // and regroups them.
        dateAdapter = new DateGroupAdapter(getActivity(), dateLabels);
        dateList = mContentView.findViewById(R.id.listview_date);
        dateList.setAdapter(dateAdapter);
        // 左侧日期的点击监听
        dateList.setOnItemClickListener(new DateItemClickListener(this));

        if (GDApplication.throttle) {
            dateList.setBackgroundColor(AppUtils.getAttrColor(getActivity(), R.attr.ai_left_bg_color));
            dateList.setDivider(getActivity().getResources().getDrawable(AppUtils.getAttrResId(getActivity(), R.attr.setting_item_divider)));
            dateList.setDividerHeight(2);
        }

        photoGrid = mContentView.findViewById(R.id.grid_view);
        bottomLayout = mContentView.findViewById(R.id.bottom_layout);

        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener,R.string.btn_share, R.string.btn_delmode);
            // On maxlite builds the share button's text becomes the share-by-email label.
            if(GDApplication.maxlite){
                resetBottomRightViewTextByStrId(bottomLayout,getString(R.string.btn_share),getString(R.string.button_share_by_email));
            }
        // allPhotos is still null here; loadPhotos, which needs photoAdapter to exist, gives the
        // grid its items right after.
        photoAdapter = new PhotoSelectGridAdapter(mContext, allPhotos, selectedPhotos, countHandler);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
        loadPhotos();
        countView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.title_menu_view_report, null);
        countView.setText("0/9");
        setTitleRightMenu(countView);
    }

    /**上传报告的方法**/
    public void uploadReport(final String path) {
        // Uploads the file under the device serial number behind a loading dialog; failure and
        // success both dismiss it, show a toast and delete the file only when it is a .zip, so a
        // single screenshot keeps its file.
        String sn = AppUtils.getSerialNo(mContext);
        LoadingDialog.showLoading(mContext);
        new ShareReportAction(mContext).uploadReport(sn, path, new ResultListener() {
            @Override
            public void onResult(int statusCode) {
                // Callbacks that arrive after the fragment is detached are dropped before touching
                // the dialog or the zip.
                if (!isAdded()) {
                    return;
                }
                LoadingDialog.dismissCurrent(mContext);
                ToastUtils.show(mContext, R.string.tbox_upload_fail);
                if (path != null && path.endsWith(".zip")) FileUtils.deleteFile(path);
            }

            @Override
            public void onData(Bundle data) {
                if (!isAdded()) {
                    return;
                }
                LoadingDialog.dismissCurrent(mContext);
                ToastUtils.show(mContext, R.string.tbox_upload_success);
                if (path != null && path.endsWith(".zip")) FileUtils.deleteFile(path);
            }
        });

    }

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            case 100:
                try {
                    // The zip name carries the current time in milliseconds, so each share writes
                    // a new file in the report folder.
                    shareZipPath = PathUtils.getReportDir() + "/" + "SHARE_REPORT" + System.currentTimeMillis() + ".zip";
                    ArrayList<File> files = new ArrayList<File>();
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        files.add(new File(((PhotoInfo) selectedPhotos.get(i)).getPhotoPath()));
                    }
                    ZipUtils.zipFiles(files, new File(shareZipPath));
                } catch (IOException e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }

                return Boolean.TRUE;
        }

        return super.doInBackground(requestId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        if (requestId == 100) {
            LoadingDialog.dismissCurrent(getActivity());
            // FALSE means zipping failed; whatever is at shareZipPath is deleted.
            if (Boolean.FALSE.equals(result)) {
                ToastUtils.show(mContext, R.string.tbox_upload_fail);
                if (shareZipPath != null) FileUtils.deleteFile(shareZipPath);
                return;
            }
            // On TRUE the zip is uploaded, and uploadReport deletes it once the upload reports
            // back.
            uploadReport(shareZipPath);
            return;
        }
        super.onSuccess(requestId, result);
    }


}
