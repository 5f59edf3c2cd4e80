package app.report5;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;

import app.common.toast.ToastUtils;
import app.mine.ReportDetailFragment;
import device.DeviceUtils;

/**
 * Listener for handling event when report list item clicked.
 */
public final class ReportItemClickListener implements AdapterView.OnItemClickListener {

	public final HealthReportFragment fragment;
	/** Set instead of fragment on the merge report picker, where a tap selects the row. */
	public final MergeReportFragment3 mergeFragment;

	public ReportItemClickListener(HealthReportFragment fragment) {
		this.fragment = fragment;
		this.mergeFragment = null;
	}

	public ReportItemClickListener(MergeReportFragment3 fragment) {
		this.fragment = null;
		this.mergeFragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click that DeviceUtils.isFastClick reports as a repeat within the 700L window is
		// dropped.
		if (DeviceUtils.isFastClick(700L, 41217)) {
			return;
		}
		// The list has a header row, so list position 1 is report 0.
		if (mergeFragment != null) {
			mergeFragment.adapter.toggleItem(position - 1);
			return;
		}
			// 得到远程测试报告
			String strRemoteReportURL = fragment.adapter.reports.get(position - 1).getStrRemoteReportURL();

			// Rows are read at position - 1, so list position 1 reads reportList entry 0.
			String strLocalFileName = fragment.adapter.reports.get(position - 1).getPdfFileName();

			// 判断pdf存放路径是否有此文件
			if (!abbi.io.abbisdk.s0_2.fileExists(strLocalFileName)) {
				// When s0_2.fileExists rejects the local file name, only a toast is shown and nothing
				// opens.
				ToastUtils.showMessageRes(fragment.getActivity(), R.string.report_file_unexists);
				return;
			}

			// Only names ending in ".pdf" open in PdfSearchActivity; any other name shows
			// ReportDetailFragment with the fragment's own bundle.
			if (strLocalFileName.endsWith(".pdf")) {
				Intent intent = new Intent(fragment.mContext, PdfSearchActivity.class);
				intent.putExtra("file_path", strLocalFileName);
				if(GDApplication.isMerginBst360Enabled()) {
					// The merge folder is passed under "add_pdf_path", the same key
					// MergeReportFragment reads as pdfDir.
					intent.putExtra("add_pdf_path", MergeReportFragment.reportDir);
				}
				intent.putExtra("docType", 3);
				intent.putExtra("remoteReportURL", strRemoteReportURL);
				intent.putExtra("isShowBtn", true);
				/*
				 * 显示PDFView
				 */
				intent.putExtra("isUsePDFView", true);
				fragment.getActivity().startActivityForResult(intent, 4372);
			} else {
				fragment.replaceFragment(ReportDetailFragment.class.getName(), fragment.bundle);
			}
	}

}
