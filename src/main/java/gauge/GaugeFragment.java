package gauge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.dialog.MessageDialog;

/**
 * Base of the health-diagnosis web pages: a WebView with a loading bar. A subclass adds its
 * JavaScript bridge (addJsInterface) and loads its page (loadWebPage) once the view is built;
 * showExitDialog asks before the page is left.
 */
public abstract class GaugeFragment extends BaseFragment {
    public String url;
    public WebView webView;
    public ProgressBar progressBar;
    public MessageDialog exitDialog;

    /** The confirm and cancel buttons of the exit dialog. */
    public interface ExitListener {
        void onConfirm();

        void onCancel();
    }

    public abstract void addJsInterface(WebView webView);

    public abstract void loadWebPage(WebView webView);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_web, container, false);
        webView = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.webview_progressbar);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addJsInterface(webView);
        loadWebPage(webView);
    }

    /** Asks whether to leave the health diagnosis; the listener hears which button was pressed. */
    public final void showExitDialog(final ExitListener listener) {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        exitDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default),
                getString(R.string.health_denso_check_exit), true);
        exitDialog.setFirstButton(R.string.yes, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        exitDialog.setSecondButton(R.string.cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        exitDialog.show();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
