/*
 * Shows a two-page tips screen in a ViewPager: page 0 is an image, and page 1 holds a PDF
 * operating guide plus the scan button and tips text. onCreate builds both pages and resolves the
 * guide path, so path is set before any page change can open it. onPageSelected opens the PDF only
 * the first time page 1 is reached; the same view and configurator are reused on later visits,
 * reloaded on configuration changes and recycled in onDestroy. The exit button and back key finish
 * with the "exit" extra set to "cancel", and the scan button finishes with "bind", both under
 * RESULT_OK.
 */
package com.renvenix.x431pro.activity.tpms;

import app.tpms.ConsumeLongClickListener;
import app.tpms.SytevexTipsPageCounterListener;
import app.tpms.SytevexTipsScrollListener;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;
import device.SocketLog;
import app.json.JsonUtils2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseDialogActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.github.barteksc.pdfviewer.PDFView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SytevexTipsActivity extends BaseDialogActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
	public Button scanButton,exitButton;
	public ViewPager viewPager;
	public ArrayList<View> pageViews;
	public PDFView pdfView;
	/**
	 * Null until page 1 is first selected; onConfigurationChanged reloads through it only once it
	 * exists.
	 */
	public PDFView.Configurator pdfConfig;
	public TextView pager;
	/**
	 * Holds either a path returned by PathUtils or a bare asset file name; onPageSelected tells
	 * the two apart with File.isAbsolute.
	 */
	public String path;
	/**
	 * Page indicator dots for pages 0 and 1; onPageSelected swaps their selected and unselected
	 * drawables.
	 */
	public ImageView round_one,round_three;
	public  TextView tipsdata;
	public LinearLayout linearlayout_bottom_btn;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		if(SocketLog.verboseEnabled) {
			SocketLog.logDebug("SytevexTipsActivity", "onCreate");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tpms_tips);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.width = WindowManager.LayoutParams.FILL_PARENT;
	    lp.height = WindowManager.LayoutParams.FILL_PARENT;
	    linearlayout_bottom_btn = findViewById(R.id.linearlayout_bottom_btn);
	    RelativeLayout layout_container = findViewById(R.id.frame_bluetooth_list);
	    tipsdata=findViewById(R.id.tpms_tips_data);
	    // With this flag set, both the tips text here and the page 0 image below switch to their
	    // no_launch resources.
	    if(GDApplication.adasTpmsHideLaunch)
	    {
	    	tipsdata.setText(R.string.needpay_sytevex_connector_no_launch);
	    }
	    exitButton = (Button) findViewById(R.id.btn_exit);
	    scanButton = findViewById(R.id.btn_scan);
	    scanButton.setOnClickListener(this);
	    exitButton.setOnClickListener(this);
	    round_one = findViewById(R.id.round_one);
	    round_three = (ImageView)findViewById(R.id.round_three);
	    if(GDApplication.padxPro){
	    	// Under padxPro, layout_container first refers to the container view from the abbisdk
	    	// R class. In the ourAuto branch it is then reassigned to frame_bluetooth_list, so
	    	// both containers end up grey (the second as 0xFF838383).
	    	layout_container = findViewById(abbi.io.abbisdk.R.id.container);
	    	if(GDApplication.ourAuto){
	    		layout_container.setBackgroundResource(R.color.color_838383);	        		    		
	        	exitButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
	        	scanButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
	        	layout_container = findViewById(R.id.frame_bluetooth_list);
	        	layout_container.setBackgroundColor(0xFF838383);
	           // Guarded because the bottom bar is looked up by id and may be absent from the
	           // inflated layout.
	           if(null!=linearlayout_bottom_btn)
	        	   linearlayout_bottom_btn.setBackgroundColor(getResources().getColor(R.color.transparent));
	    	}else{
	    		layout_container.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);
	    		   exitButton.setBackground(AppUtils.getButtonBackground(SytevexTipsActivity.this, true));
		    	   scanButton.setBackground(AppUtils.getButtonBackground(SytevexTipsActivity.this, true));
	    	}
	    }
        viewPager = findViewById(R.id.listview_show);
        pageViews = new ArrayList<View>();
        // Page order matters: onPageSelected treats index 0 as this image page and index 1 as the
        // PDF page.
        View tipsView = View.inflate(this, R.layout.activity_tpms_tips_image, null);
        if(GDApplication.adasTpmsHideLaunch)
        {
        	ImageView tipsImg=tipsView.findViewById(R.id.tips_img);
        	tipsImg.setImageResource(R.drawable.tpms_infromation_no_launch);
        }
        pageViews.add(tipsView);
        View PdfView = View.inflate(this, R.layout.activity_tpms_tips_pdf, null);
        pageViews.add(PdfView);
        PdfPagerAdapter mPagerAdapter = new PdfPagerAdapter(pageViews);
        viewPager.setAdapter(mPagerAdapter);
        // Page changes reach this activity's onPageSelected, which drives the indicator dots and
        // the one-time PDF load.
        viewPager.setOnPageChangeListener(this);
      //获取说明书路径
		path = PathUtils.getManualPath(this, "X-431_TSGUN_Operate_Guide_", true);
		// When PathUtils finds no manual, a bundled asset name is chosen by locale: zh with
		// country CN gives _cn, zh elsewhere (e.g. zh-TW) gives _en, French gives _fr, and
		// anything else gives _en. The zh test is case-sensitive, while the FR test ignores case.
		if(TextUtils.isEmpty(path)){
			String language = LocaleUtils.getLanguage();
			String country = LocaleUtils.getCountry();
			if(language.equals("zh")) {
				if("CN".equalsIgnoreCase(country)) {
					path = "X-431_TSGUN_Operate_Guide_cn.pdf";
				} else {
					path = "X-431_TSGUN_Operate_Guide_en.pdf";
				}
			} else if(language.equalsIgnoreCase("FR")) {
			    path = "X-431_TSGUN_Operate_Guide_fr.pdf";
			} else {
				path = "X-431_TSGUN_Operate_Guide_en.pdf";
			}
		} 
	}
	
	/**
	 * Serves the fixed list of page views. Each page's key object is its view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	public final class PdfPagerAdapter extends androidx.viewpager.widget.PagerAdapter{
		public List<View> views = null;
		public PdfPagerAdapter(List<View> views){
			this.views = views;
		}

		@Override
		public final void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
		
		/**
		 * ViewPager calls this overload; PagerAdapter's default super implementation forwards to
		 * the View overload above, and then the view is removed here.
		 */
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			container.removeView((View)object);
		}

		@Override
		public final int getCount() {
			return views.size();
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
		
		@Override
		public final Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public final void finishUpdate(View arg0) {}
		
		@Override
		public final void restoreState(Parcelable arg0, ClassLoader arg1) {}
		
		/**
		 * Returns no saved state, so adapter state is not persisted and restoreState has nothing
		 * to apply.
		 */
		@Override
		public final Parcelable saveState() {return null;}

		@Override
		public final void startUpdate(View arg0) {}
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) { 
	}
	
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
    public final void onPageSelected(int page) {
        // Only indexes 0 and 1 are handled; any other index leaves the dots unchanged.
        switch (page) {
	        case 0:
	            round_one.setBackground(getResources().getDrawable(R.drawable.round_seleted));
	            round_three.setBackground(getResources().getDrawable(R.drawable.round_no_seleted));
	            break;
	        case 1:
	            round_one.setBackground(getResources().getDrawable(R.drawable.round_no_seleted));
	            round_three.setBackground(getResources().getDrawable(R.drawable.round_seleted));
	            break;
        }
        if (page == 1) {
        	scanButton.setVisibility(View.VISIBLE);
        	tipsdata.setVisibility(View.VISIBLE);
        	// The PDF pipeline is built once; later visits to page 1 only rewind the existing
        	// view.
        	if (null == pdfView) {
    			pdfView = findViewById(R.id.pdfView);
    			pager = findViewById(R.id.pager);

    			File pdfFile = new File(path);
    			// A relative name such as X-431_TSGUN_Operate_Guide_en.pdf is opened from the app
    			// assets, while an absolute path from PathUtils is read from disk.
    			pdfConfig = pdfFile.isAbsolute() ? pdfView.fromFile(pdfFile) : pdfView.fromAsset(path);
    			pdfConfig.enableSwipe(false);
    			pdfView.setOnLongClickListener(new ConsumeLongClickListener());
    			pdfConfig.onLoad(new JsonUtils2());
    			pdfConfig.onRender(new SytevexTipsScrollListener(SytevexTipsActivity.this));
    			pdfConfig.onPageChange(new SytevexTipsPageCounterListener(SytevexTipsActivity.this));
    			// load() runs only after every callback above is attached to the configurator, so
    			// those listeners see the first load, render and page change.
    			pdfConfig.load();    			
        	}    		
    		// Runs on every selection of page 1, so the guide always reopens at its first page.
    		pdfView.jumpTo(0);
            
        } else {
        	// Leaving page 1 hides the scan button and tips text, so scanning can only be started
        	// from the PDF page.
        	scanButton.setVisibility(View.GONE);
        	
        	tipsdata.setVisibility(View.GONE);
        }
    }
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.width = WindowManager.LayoutParams.FILL_PARENT;
	    lp.height = WindowManager.LayoutParams.FILL_PARENT;
	    if (null != pdfConfig) {
	    	pdfConfig.load();
		}
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// pdfView is only assigned once page 1 has been shown, hence the null check.
		if (null != pdfView) {
			pdfView.recycle();
		}
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Intent intent = new Intent();
				intent.putExtra("exit", "cancel");
				setResult(RESULT_OK, intent);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit:
			Intent intent = new Intent();
			intent.putExtra("exit", "cancel");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_scan:
			Intent bindIntent = new Intent();
			bindIntent.putExtra("exit", "bind");
			setResult(RESULT_OK, bindIntent);
			finish();
			break;

		default:
			break;
		}
		// Tracking runs after finish() has been requested, and for every clicked view, including
		// unknown ids.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
