/*
 * Builds the registration dialog, which has name, phone and ERP fields, a grid of attached files,
 * an image preview overlay, and cancel and submit buttons. The constructor wires the views to
 * FileAdapter (which shares fileList), FileAdapterCallback, CancelClickListener and
 * SubmitClickListener. The submit and cancel handlers act only when pickerDialog has been set from
 * outside. The two static helpers turn a uri into a local file path. resolveFilePath handles
 * document, content and file uris and uses queryDataColumn to read a MediaStore "_data" column. It
 * returns null unless the resulting path passes the fileExists check.
 */
package app.chery.register;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.s0_2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import app.dialog.BaseDialog;

import com.renvenix.x431.R;

import java.io.File;
import java.util.ArrayList;

import app.util5.AppUtils;
import app.util5.PathUtils;

public final class RegisterDialog extends BaseDialog implements PopupCallback {

  public interface PickerDialog {

  }

  public static final int DEFAULT_MODE = 0;

  /**
   * PickerChoiceListener prefixes camera file names with this value directly.
   */
  public final String cacheDir = PathUtils.buildPath(PathUtils.getRootPath(), "webCache");

  public final Context context;

  public EditText usernameInput;
  public EditText phoneInput;
  public EditText erpInput;

  public Button cancelButton;
  public Button confirmButton;

  public GridView fileGrid;
  public FileAdapter fileAdapter;
  public PickerDialog pickerDialog;

  public File imageFile;

  public View previewContainer;

  public ImageView previewImage;

  public ImageView previewCloseButton;
  /**
   * The same list object is given to the adapter and later to UserInfo.roles, so a removal is seen
   * by both.
   */
  public ArrayList fileList;

  public RegisterDialog(Context context) {
    super(context);
    this.context = context;
    // The dialog cannot be dismissed with back or outside taps. Cancel goes through
    // CancelClickListener.
    setCancelable(false);
    setContentView(R.layout.dialog_chery_register);
    usernameInput = findViewById(R.id.edit_username);
    phoneInput = findViewById(R.id.edit_userphone);
    erpInput = findViewById(R.id.edit_usererp);
    cancelButton = findViewById(R.id.btn_cancel);
    confirmButton = findViewById(R.id.btn_confirm);
    this.fileGrid = findViewById(R.id.gd_files);

    previewContainer = findViewById(R.id.fl_register_file_preview);
    previewImage = findViewById(R.id.iv_register_file_preview);
    previewCloseButton = findViewById(R.id.iv_register_file_close);
    cancelButton.setBackground(AppUtils.createButtonBackground(getContext(), true));
    fileList = new ArrayList();
    fileAdapter = new FileAdapter(context, fileList);
    erpInput.addTextChangedListener(new EmptyTextWatcher());

    previewContainer.setOnClickListener(new TrackOnClickListener());
    previewCloseButton.setOnClickListener(new ClosePopupClickListener(this));

    FileAdapter adapter = fileAdapter;
    // This must be set for the add, preview and delete actions to do anything.
    adapter.callback = new FileAdapterCallback(this);
    fileGrid.setAdapter(adapter);
    cancelButton.setOnClickListener(new CancelClickListener(this));
    confirmButton.setOnClickListener(new SubmitClickListener(this));
  }

  // Maps the uri path onto the external storage root; if that gives no usable path, reads the "_data" column.
  public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
    uri.getAuthority();
    String path = uri.getPath();
    String storagePath = PathUtils.getExternalStoragePath();
    boolean onStorage = path.startsWith(storagePath);
    String result = null;
    if (!onStorage) {
      // The search starts at 1 to skip a leading separator. For "/abc/x.jpg" the index is 4. For
      // "/abc" none is found and path becomes null, which forces the query below.
      int separatorIndex = path.indexOf(File.separator, 1);
      if (separatorIndex == -1) {
        path = null;
      } else {
        path = i0_2.appendSubstringToString(path, separatorIndex, b0_2.builderOf(storagePath));
      }
    }

    if (path == null || !s0_2.fileExists(path)) {
      ContentResolver resolver = context.getContentResolver();
      String[] projection = new String[]{"_data"};
      Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
      if (cursor != null && cursor.moveToFirst()) {
        try {
          // A missing column throws IllegalArgumentException, which is caught and leaves result
          // null.
          int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
          if (columnIndex != -1) {
            result = cursor.getString(columnIndex);
          } else {
            result = path;
          }
        } catch (IllegalArgumentException exception) {
          exception.printStackTrace();
        } finally {
          cursor.close();
        }
        // The query's result replaces path even when it is null.
        path = result;
      } else if (cursor != null) {
        // An empty cursor leaves path as computed above, which may be null or fail the existence
        // check.
        cursor.close();
      }
    }
    return path;
  }

  public static String resolveFilePath(Context context, Uri uri) {
    String path;
    if (DocumentsContract.isDocumentUri(context, uri)) {
      String documentId = DocumentsContract.getDocumentId(uri);
      // Ids such as "image:42" split into type "image" and path "42". An id without exactly one
      // colon leaves both null.
      String[] parts = documentId.split(":");
      String type;
      if (parts.length == 2) {
        type = parts[0];
        path = parts[1];
      } else {
        path = null;
        type = null;
      }
      String authority = uri.getAuthority();
      switch (authority) {
        case "com.android.providers.downloads.documents":
          // For a "raw:" id the part after the colon is used as the path itself.
          if ("raw".equals(type)) {
            break;
          }
          // Otherwise the whole id must be numeric; any other id resolves to null.
          try {
            uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                Long.valueOf(documentId));
          } catch (NumberFormatException exception) {
            path = null;
            break;
          }
          path = queryDataColumn(context, uri, null, null);
          break;
        case "com.android.externalstorage.documents":
          if ("primary".equals(type)) {
            // For "primary:DCIM/a.jpg" this gives the external storage path, then a separator,
            // then "DCIM/a.jpg".
            path = m0_2.appendToString(new StringBuilder().append(PathUtils.getExternalStoragePath()), File.separator, path);
            break;
          }
          path = null;
          break;
        case "com.android.providers.media.documents": {
          Uri contentUri;
          switch (type) {
            case "audio":
              contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
              break;
            case "image":
              contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
              break;
            case "video":
              contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
              break;
            case "document":
              contentUri = MediaStore.Files.getContentUri("external");
              break;
            default:
              contentUri = null;
              break;
          }
          if (contentUri != null) {
            // Here path holds the numeric row id taken from the document id.
            path = queryDataColumn(context, contentUri, "_id=?", new String[]{path});
            break;
          }
          path = null;
          break;
        }
        default:
          path = null;
          break;
      }
    } else if (!"content".equalsIgnoreCase(uri.getScheme())) {
      if ("file".equalsIgnoreCase(uri.getScheme())) {
        path = uri.getPath();
      } else {
        path = null;
      }
    } else {
      path = queryDataColumn(context, uri, null, null);
    }
    // Every branch ends in this existence check, so a path that cannot be found yields null.
    return path != null && s0_2.fileExists(path) ? path : null;
  }

  @Override
  public final View getCustomView() {
    // No custom view is supplied. The layout comes from setContentView in the constructor.
    return null;
  }
}
