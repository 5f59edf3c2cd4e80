// Stand-in of the licence plate recogniser (an outside SDK whose camera page reads a vehicle's number plate and
// returns it). Here the user picks a photo of the plate, and the plate number is read from the photo's code (the
// plates of this stand-in carry a QR code of their number, read with ZXing through the scan kit's stand-in); the
// answer is what the app's plate readers take: "result", the plate number, and "resultPath", the photo kept as a
// file. A photo without a code says so and returns nothing.
package plate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PlateScanActivity extends Activity {
    public static final int REQUEST_PHOTO = 1;

    public TextView tipView;
    public Button photoButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        tipView = new TextView(this);
        tipView.setText("Take a photo of the number plate");
        photoButton = new Button(this);
        photoButton.setText("Photo of the plate");
        photoButton.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PHOTO));
        layout.addView(tipView);
        layout.addView(photoButton);
        setContentView(layout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            if (photo == null) {
                throw new IOException("not a picture");
            }
            HmsScan[] codes = ScanUtil.decodeWithBitmap(this, photo, new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
            if (codes.length == 0) {
                tipView.setText("No plate recognised on the photo");
                return;
            }
            File file = new File(getCacheDir(), "plate_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("result", codes[0].getOriginalValue()).putExtra("resultPath", file.getPath()));
            finish();
        } catch (IOException e) {
            tipView.setText("The photo cannot be read");
        }
    }
}
