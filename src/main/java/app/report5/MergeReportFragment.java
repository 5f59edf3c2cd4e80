/*
 * Lets the user pick one PDF from a folder given in the arguments, appends it to the PDF being
 * viewed, and hands the result back to the calling activity. onCreateFragmentView reads the source
 * path and folder, lists the folder into reportFiles sorted by NewestFirstFileComparator, and
 * binds that list to a single-choice MergeFileAdapter. The confirm button runs mergeClickListener,
 * which asks for confirmation and writes the source pages, then the chosen pages, to mergedPdfPath
 * through copyPdfFile. It then swaps the merged file into the source's path and finishes the
 * activity with RESULT_OK and the source path under "openPDFFileName".
 */
package app.report5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;

import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.upload2.OnItemActionListener;
import logging.Logger2;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  Description:选择要合并的PDF报告文件
 */
public class MergeReportFragment extends BaseFragment {

    public PullToRefreshListView listView;
    public MergeFileAdapter adapter;
    /**
     * Shared with the adapter, which holds this same list object, so each entry's selected flag is
     * the selection state; it is filled only once, while the view is created.
     */
    public final ArrayList<ReportFileEntry> reportFiles = new ArrayList<>();

    /**
     * Folder whose files are offered for merging, read from "add_pdf_path" and created if missing.
     */
    public String pdfDir;

    /**
     * Fixed folder under PathUtils.getRootPath(); the report list passes it as the "add_pdf_path"
     * value when opening a PDF.
     */
    public static final String reportDir = PathUtils.getRootPath() + File.separator + "bst360" + File.separator + "report";

    /**
     * Path of the viewed PDF from "file_path": its pages come first in the merge, and it ends up
     * holding the merged result.
     */
    public String sourcePdfPath;
    /**
     * Temporary output of copyPdfFile, moved onto sourcePdfPath after a successful merge.
     */
    public String mergedPdfPath;
    /**
     * Only used in the confirmation message.
     */
    public String sourceFileName;
    /**
     * Created on the first confirm and reused after that.
     */
    public DialogManager mergeDialog;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_report, container, false);
        // getBundle() is preferred, and the fragment arguments are the fallback; with neither,
        // every path stays null and the list stays empty.
        Bundle bundle = getBundle();
        if (bundle == null) {
            bundle = getArguments();
        }
        if(bundle != null) {
            // Precondition: when a bundle is present, "add_pdf_path" and "file_path" must both be
            // set, because the path and the folder are dereferenced below without null checks.
            pdfDir = bundle.getString("add_pdf_path");
            sourcePdfPath = bundle.getString("file_path");
            // Keeps the part after the last '/', e.g. "/a/car.pdf" gives "car.pdf"; with no '/',
            // lastIndexOf returns -1 and the whole path is kept.
            sourceFileName = sourcePdfPath.substring(sourcePdfPath.lastIndexOf("/") + 1);
            // Every ".pdf" in the path is replaced, so "/a/car.pdf" gives "/a/car_merge.pdf" as
            // the temporary output. A path without ".pdf" gets "_merge.pdf" appended instead.
            mergedPdfPath = sourcePdfPath.replace(".pdf", "_merge.pdf");
            if (mergedPdfPath.equals(sourcePdfPath)) {
                mergedPdfPath = sourcePdfPath + "_merge.pdf";
            }

            // The result of mkdirs is not checked; if the folder still does not exist, the
            // exists() test below skips the listing and the list stays empty.
            File pdf_dir1 = new File(pdfDir);
            if (!pdf_dir1.exists())
                pdf_dir1.mkdirs();

            File fileFolder = new File(pdfDir);
            if (fileFolder.exists()) {
                // listFiles returns null when the path is not a readable directory; that case and
                // an empty folder both leave tmp null, which leads to the log line.
                File[] curFiles = fileFolder.listFiles();
                ArrayList<File> tmp = null;
                if (curFiles != null && curFiles.length > 0) {
                    tmp = new ArrayList<>();
                    Collections.addAll(tmp, curFiles);
                    Collections.sort(tmp, new NewestFirstFileComparator());
                }
                if (tmp != null && tmp.size() > 0) {
                    // No filter is applied, so every entry of the folder becomes a row, named by
                    // its file name and carrying its absolute path.
                    for (File file : tmp) {
                        reportFiles.add(new ReportFileEntry(file.getAbsolutePath(), file.getName()));
                    }
                } else
                    Logger2.log("haizhi", "当前路径下没有文件:" + pdfDir);
            }
        }

        //主页背景View
        view.findViewById(R.id.view_index_bg).setVisibility(View.GONE);

        listView = view.findViewById(R.id.listView);
        LinearLayout rightLayout = view.findViewById(R.id.bottom_layout);
        // The bottom bar's confirm button is wired to mergeClickListener, which acts only on tag
        // 0.
        resetBottomRightMenuByFragment(rightLayout, mergeClickListener, R.string.btn_confirm);

        adapter = new MergeFileAdapter(reportFiles);
        listView.setAdapter(adapter);
        // Pull-to-refresh is off, since the rows are built once and never reloaded here.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Set item click listener
        listView.setOnItemClickListener(new HealthReportItemClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.select_merge_files_tip);
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.requestFocus();
    }


    public final OnItemActionListener mergeClickListener = new OnItemActionListener() {
        @Override
        public void onAction(int tag, View v) {
            if (tag == 0) {
                //合并文件
               final ReportFileEntry chosen = adapter.getSelectedReport();
               if (chosen == null) {
                   ToastUtils.showMessage(mContext, getString(R.string.sys_code_compare_select_hint));
                   return;
               }
                if(mergeDialog == null){
                    mergeDialog = new DialogManager();
                }
                // The message names the chosen file and the source file; no file is touched until
                // onConfirm.
                mergeDialog.showConfirmMessage(mContext, getString(R.string.merge_files_tip,chosen.fileName,sourceFileName), new DialogManager.DialogButtonListener() {
                    @Override
                    public void onConfirm() {
                        // The source's pages go first and the chosen file's pages follow; if the
                        // merge fails, the source file is not renamed or replaced.
                        boolean result = copyPdfFile(new String[]{sourcePdfPath, chosen.filePath},mergedPdfPath);
                        if (result) {
                            // The source is set aside only after a successful merge, then the merged
                            // file takes its path so the caller reopens the same name. The source is
                            // deleted once the merged file is in place, and put back otherwise.
                            File backupFile = new File(sourcePdfPath + ".bak");
                            new File(sourcePdfPath).renameTo(backupFile);
                            try { // 重命名
                                FileUtils.moveFile(mergedPdfPath, sourcePdfPath);
                                // moveFile reports no failure: a merged file still in place was not moved.
                                if (new File(mergedPdfPath).exists()) {
                                    throw new IOException("merged file not moved");
                                }
                                backupFile.delete();
                                Intent in = new Intent();
                                Bundle bundle = new Bundle();
                                // The path returned is the source path, which now holds the merged
                                // content.
                                bundle.putString("openPDFFileName", sourcePdfPath);
                                in.putExtras(bundle);
                                getActivity().setResult(Activity.RESULT_OK, in);
                                getActivity().finish();
                            } catch (Exception e) {
                                Logger2.log("haizhi", "重命名失败:" + e);
                                e.printStackTrace();
                                // Puts the backup back under the source name, so the viewed file
                                // is as it was before the merge.
                                backupFile.renameTo(new File(sourcePdfPath));
                                ToastUtils.showError(mContext,getString(R.string.operation_failed));
                            }
                        }else{
                            ToastUtils.showError(mContext,getString(R.string.operation_failed));
                        }
                    }

                    // Cancelling leaves the files and the row selection unchanged.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    };

    //合并2个PDF文件
    private static boolean copyPdfFile(String[] file,String copyFilename) {
        // Starts true and is set false by any exception caught below, so it reports whether every
        // page was copied and the document closed without error.
        boolean result = true;
        Document document = null;
        FileOutputStream out = null;
        PdfReader reader1 = null;
        ArrayList<PdfReader> readers = new ArrayList<>();
        try {
            // Page 1 of the first file only gives the new Document its initial page size; this
            // reader is separate from the two opened in the loop, and all three are closed in
            // finally.
            reader1 = new PdfReader(file[0]);
            Rectangle psize = reader1.getPageSize(1);
            document = new Document(psize);
            out = new FileOutputStream(copyFilename);
            PdfCopy copy = new PdfCopy(document, out);
            document.open();
            // Exactly two inputs are read, so the file array needs at least two paths; pages are
            // numbered from 1. For example, a 3-page source and a 2-page choice give a 5-page
            // output, with the source as pages 1 to 3.
            for (int i=0;i<2;i++) {
                PdfReader reader = new PdfReader(file[i]);
                readers.add(reader);
                int numPages = reader.getNumberOfPages();
                for (int j = 1; j <= numPages; j++) {
                    document.newPage();
                    PdfImportedPage page = copy.getImportedPage(reader, j);
                    copy.addPage(page);
                }
            }
            // Closing the document completes the PDF written to out; an exception before this
            // point leaves the document open for the finally block.
            document.close();
        } catch (IOException e) {
            result = false;
            Logger2.log("haizhi", "copy err1:" + e);
            e.printStackTrace();
        } catch (DocumentException e) {
            result = false;
            Logger2.log("haizhi", "copy err2:" + e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            result = false;
            Logger2.log("haizhi", "copy err3:" + e);
            e.printStackTrace();
        } catch (Exception e) {
            result = false;
            Logger2.log("haizhi", "copy err: " + e);
            e.printStackTrace();
        } finally {
            // Runs after success and failure alike: the document is closed again only if it is
            // still open, then the stream, then every reader.
            try {
                if (document != null && document.isOpen()) document.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (reader1 != null) reader1.close();
            for (PdfReader r : readers) r.close();
        }
        return result;
    }


    /**
     * Single-choice adapter over the entries, where the selection lives in each entry's selected
     * flag instead of in the ListView.
     */
    public final class MergeFileAdapter extends BaseAdapter {
        /**
         * Holder of the row most recently bound by getView; it is replaced on every call.
         */
        public ViewHolder viewHolder;
        public List<ReportFileEntry> items;
        public final LayoutInflater inflater;

        public MergeFileAdapter(List<ReportFileEntry> items) {
            this.inflater = LayoutInflater.from(getActivity());
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Clears every row and sets only the toggled one, so at most one entry is ever selected.
         * Tapping the selected row leaves none selected, and tapping another row moves the
         * selection. Returns the row's new state.
         */
        public boolean toggle(int selectPosition) {
            // Read before the loop clears all flags; otherwise a second tap on the same row could
            // never deselect it.
            boolean isSelected = !items.get(selectPosition).selected;
            //清除其他选择的条目
            if(items!=null&&items.size()>0){
                for(int i=0;i<items.size();i++){
                    items.get(i).selected=(false);
                }
            }
            items.get(selectPosition).selected=(isSelected);
            notifyDataSetChanged();
            return isSelected;
        }

        /**
         * Returns the first entry whose flag is set, or null when the list is null, empty or has
         * no selection.
         */
        private ReportFileEntry getSelectedReport() {
            if(items!=null&&items.size()>0){
                for(int i=0;i<items.size();i++){
                    if(items.get(i).selected) {
                        return items.get(i);
                    }
                }
            }
            return null;
        }

        /**
         * Returns false for a null or empty list; otherwise it reads the entry's flag directly.
         */
        public final boolean isSelected(int index) {
            if(this.items!=null&&this.items.size()>0){
                return this.items.get(index).selected;
            }
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated and its views looked up only once; recycled rows get their holder
            // back from the view tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lanvoria_new_report_list_item, null);
                viewHolder.nameText = convertView.findViewById(R.id.tv_report_name);
                viewHolder.checkIcon = convertView.findViewById(R.id.cb_list_select);
                viewHolder.selectArea = convertView.findViewById(R.id.cb_list_select_area);
                viewHolder.itemLayout = convertView.findViewById(R.id.ll_new_report_item);
                // The flavour-specific background is applied only when a row is first inflated,
                // and recycled rows keep it.
                if(GDApplication.throttle || GDApplication.padx){
                    viewHolder.itemLayout.setBackground(mContext.getResources().getDrawable(AppUtils.getAttrResId(MergeReportFragment.this.mContext, R.attr.setting_normal_item_background)));
                }else if(GDApplication.ourAuto){
                    //自定义背景色
                    convertView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.ll_new_report_item2).setBackgroundResource(R.drawable.setting_item_background_431x);
                }

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (items != null) {
                viewHolder.nameText.setText(items.get(position).fileName);
            }

            // The check icon's activated state mirrors the entry's selected flag.
            viewHolder.checkIcon.setActivated(isSelected(position));
            // A tap on the check area toggles by adapter position directly, without the header
            // offset or the fast-click check used by the row click listener.
            viewHolder.selectArea.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    toggle(position);
                }
            });

            convertView.setActivated(isSelected(position));
            // The row's view id is set to its adapter position.
            convertView.setId(position);
            return convertView;
        }

        public final class ViewHolder {
            public TextView nameText;
            public ImageView checkIcon;
            public RelativeLayout selectArea;
            public LinearLayout itemLayout;
        }
    }
}
