/*
 * Fills the history detail panel from one OpinionFeedbackDetail delivered by an RxJava stream,
 * which FeedbackItemClickListener subscribes to on the main thread. onNext swaps the history list
 * for the detail layout, writes each text field with empty strings in place of missing values, and
 * loads up to five screenshots into the fragment's tabImages. onNext and onError both hide the
 * loading view that the click listener showed.
 */
package app.ui2;

import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.R;

import app.feedback.model.OpinionFeedbackDetail;
import app.date.DateFormatter;
import app.util5.StringUtils;

/**
 * 反馈详情观察者
 */
public final class FeedbackDetailObserver implements io.reactivex.Observer {
    public final FeedbackFragment activity;

    public FeedbackDetailObserver(FeedbackFragment activity){
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(Object o) {
        OpinionFeedbackDetail opinionFeedbackDetail = (OpinionFeedbackDetail) o;
        try {
            if (opinionFeedbackDetail != null) {
                activity.historyBinding.detailLayout.setVisibility(View.VISIBLE);
                activity.historyListView.setVisibility(View.GONE);
                // Missing content, language, type and reply fall back to "", while contact info is
                // set exactly as returned.
                String content = StringUtils.isEmpty(opinionFeedbackDetail.getContent()) ? "" : opinionFeedbackDetail.getContent();
                activity.historyBinding.contentText.setText(content);
                String lang = StringUtils.isEmpty(opinionFeedbackDetail.getLang()) ? "" : opinionFeedbackDetail.getLang();
                activity.historyBinding.langText.setText(lang);
                // create_time is taken as seconds and scaled to milliseconds before formatting, so
                // "12" becomes 12000. A non-numeric value throws and lands in the catch below.
                String s = StringUtils.isEmpty(opinionFeedbackDetail.getCreate_time()) ? "" : DateFormatter.format(Long.parseLong(opinionFeedbackDetail.getCreate_time()) * 1000);
                activity.historyBinding.timeText.setText(s);
                String type = StringUtils.isEmpty(opinionFeedbackDetail.getType()) ? "" : opinionFeedbackDetail.getType();
                FeedbackFragment.bindFeedbackType(activity, activity.historyBinding.typeText, type);
                String reply = StringUtils.isEmpty(opinionFeedbackDetail.getReply_text()) ? "" : opinionFeedbackDetail.getReply_text();
                activity.historyBinding.replyText.setText(reply);
                String contactInfo = opinionFeedbackDetail.getContact_info();
                activity.historyBinding.contactText.setText(contactInfo);
                // Every image slot is hidden first, so thumbnails from a previously opened detail
                // do not stay on screen.
                for (int i = 0; i < activity.tabImages.size(); i++) {
                    activity.tabImages.get(i).setVisibility(View.INVISIBLE);
                }
                if (!StringUtils.isEmpty(opinionFeedbackDetail.getContent_screenshot())) {
                    // Screenshots arrive as one comma-separated string. Only when it splits into
                    // five or fewer entries is each one shown in the slot of the same index; six
                    // entries leave every slot invisible.
                    String[] imgsArr = opinionFeedbackDetail.getContent_screenshot().split(",");
                    if (imgsArr.length <= 5) {
                        for (int i = 0; i < imgsArr.length; i++) {
                            activity.tabImages.get(i).setVisibility(View.VISIBLE);
                            // 加载图片
                            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(activity.mContext).load(imgsArr[i]);
                            request.error(R.drawable.golo_other_default_image);
                            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
                            request.centerCrop();
                            request.into(activity.tabImages.get(i));
                        }
                    }

                } else {
                    // With no screenshots the slots become GONE rather than INVISIBLE, so they
                    // take up no space.
                    for (int i = 0; i < activity.tabImages.size(); i++) {
                        activity.tabImages.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                Toast.makeText(activity.mContext, R.string.noDataTips, Toast.LENGTH_SHORT).show();
            }
            activity.historyBinding.loadingView.setVisibility(View.GONE);
        } catch (Exception e) {
            activity.historyBinding.loadingView.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(activity.mContext, R.string.noDataTips, Toast.LENGTH_SHORT).show();
        activity.historyBinding.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
    }
}
