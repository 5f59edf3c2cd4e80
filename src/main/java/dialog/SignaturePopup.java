package dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.panelview.SaveSignTask;
import com.renvenix.x431pro.widget.panelview.SignView;

import java.io.File;
import java.io.FileOutputStream;

import logging.Logger2;

/**
 * A signing pad over the report: the user signs, and the signature is stamped onto the first page
 * of the report's PDF; then the handler is told (message 2312041) to show the signed report.
 */
public class SignaturePopup {
    public static final int MSG_SIGNED = 2312041;

    public final PopupWindow popupWindow;
    public final SignView signView;
    private final Handler handler;
    private final String pdfPath;

    public SignaturePopup(Context context, Handler handler, String pdfPath) {
        this.handler = handler;
        this.pdfPath = pdfPath;
        View content = LayoutInflater.from(context).inflate(R.layout.popup_signature, null);
        signView = content.findViewById(R.id.view_sign_view);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.signature_popup_height), true);
        content.findViewById(R.id.btn_sign_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signView.strokePaths.clear();
                signView.invalidate();
            }
        });
        content.findViewById(R.id.btn_sign_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new SaveSignTask(signView, new SignView.SignSaveCallback() {
                    @Override
                    public void onResult(boolean success, String imgPath) {
                        if (success && stamp(imgPath)) {
                            SignaturePopup.this.handler.sendEmptyMessage(MSG_SIGNED);
                        }
                        popupWindow.dismiss();
                    }
                })).start();
            }
        });
    }

    /** Stamps the signature picture at the bottom right of the first page; true when written. */
    private boolean stamp(String imagePath) {
        File pdf = new File(pdfPath);
        File signed = new File(pdfPath + ".signed");
        PdfReader reader = null;
        FileOutputStream out = null;
        try {
            reader = new PdfReader(pdfPath);
            out = new FileOutputStream(signed);
            PdfStamper stamper = new PdfStamper(reader, out);
            PdfContentByte over = stamper.getOverContent(1);
            Image image = Image.getInstance(imagePath);
            image.scaleToFit(150, 60);
            image.setAbsolutePosition(reader.getPageSize(1).getWidth() - 170, 20);
            over.addImage(image);
            stamper.close();
            reader.close();
            return pdf.delete() && signed.renameTo(pdf);
        } catch (Exception e) {
            Logger2.error(e);
            app.reset.AppUtils.closeQuietly(out);
            if (reader != null) reader.close();
            signed.delete();
            return false;
        }
    }
}
