/*
 * Backs the registration dialog's file grid with a list of file paths plus an optional trailing
 * "add" cell. getView builds one of three cells. The add cell opens a FileSelectDialog wired to a
 * PickerChoiceListener. A PDF cell shows only the file name. Any other path becomes an image cell,
 * and tapping it shows the image in the dialog's preview. Each file cell has a delete button that
 * removes the entry from the dialog's fileList and calls updateFiles, so the grid redraws. Click
 * handlers reach the dialog through callback, which is cast to FileAdapterCallback, so callback
 * must be that type or null.
 */
package app.chery.register;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.b0_2;

import java.io.File;
import java.util.List;

public final class FileAdapter extends BaseAdapter {

  public interface AdapterCallback {

  }

  /**
   * Null disables the add, preview and delete actions, though the clicks are still reported to
   * analytics.
   */
  public AdapterCallback callback;
  public final Context context;
  /**
   * Adds one extra trailing position for the add cell. Delete sets it back to true.
   */
  public boolean showAddButton = true;
  public List<String> files;

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    // Every cell is forced to a fixed square of dp_105 by dp_105.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        context.getResources().getDimensionPixelSize(R.dimen.dp_105),
        context.getResources().getDimensionPixelSize(R.dimen.dp_105)
    );

    View itemView = null;
    // The trailing cell is the "add file" button
    if ((this.files == null || position == this.files.size()) && this.showAddButton) {
      itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_chery_register_file_upload_item_add, null);
      itemView.setLayoutParams(params);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public final void onClick(View view) {
          if (callback != null) {
            // Each press builds a new picker dialog, and that dialog's listener receives the
            // choice.
            FileAdapterCallback adapterCallback = (FileAdapterCallback) callback;
            FileSelectDialog pickerDialog = new FileSelectDialog(adapterCallback.dialog.context);
            pickerDialog.listener = new PickerChoiceListener(adapterCallback, pickerDialog);
            pickerDialog.show();
          }

          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });
    } else {
      // The path is logged before it is checked, so an empty path is logged too.
      StringBuilder message = b0_2.builderOf("path=");
      message.append(this.files.get(position));
      Log.d("DEV", message.toString());
      String path = this.files.get(position);
      if (!TextUtils.isEmpty(path)) {
        // The extension check is case-sensitive for only three spellings, so a name ending in
        // ".pDF" is shown as an image.
        if (!path.endsWith(".pdf") && !path.endsWith(".PDF") && !path.endsWith(".Pdf")) {
          itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_chery_register_file_upload_item, null);
          ImageView imageView = itemView.findViewById(R.id.iv_file_image_preview);
          imageView.setImageURI(Uri.parse(this.files.get(position)));
          imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
              if (callback != null) {
                String filePath = files.get(position);
                RegisterDialog dialog = ((FileAdapterCallback) callback).dialog;
                // A tap while the preview is already visible does nothing, so the shown image
                // changes only after the preview is closed.
                if (dialog.previewContainer.getVisibility() != View.VISIBLE) {
                  dialog.previewContainer.setVisibility(View.VISIBLE);
                  dialog.previewImage.setImageURI(Uri.parse(filePath));
                }
              }

              SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
          });
        } else {
          itemView = LayoutInflater.from(this.context)
              .inflate(R.layout.layout_chery_register_file_upload_item_pdf, null);
          TextView nameView = itemView.findViewById(R.id.tv_file_image_preview);
          nameView.setText((new File(this.files.get(position))).getName());
        }

        itemView.setLayoutParams(params);
      }

      // Only a built cell gets a delete handler.
      if (itemView != null) {
        Button deleteButton = itemView.findViewById(R.id.bt_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public final void onClick(View v) {
            if (callback != null) {
              RegisterDialog dialog = ((FileAdapterCallback) callback).dialog;
              // position is captured when the cell is bound. The list is shared with this adapter,
              // and updateFiles triggers a rebind, so later positions are renumbered before the
              // next tap.
              dialog.fileList.remove(position);
              FileAdapter adapter = dialog.fileAdapter;
              adapter.showAddButton = true;
              adapter.updateFiles(dialog.fileList);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
      }
    }

    return itemView;
  }

  public final void updateFiles(final List<String> files) {
    this.files = files;
    this.notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    // Example: two files with the add cell gives 3, without it gives 2, and a null list with the
    // add cell gives 1.
    int size =
        showAddButton ? 1 + (files != null ? files.size() : 0) : (files != null ? files.size() : 0);

    return size;
  }

  @Override
  public final Object getItem(final int position) {
    // Returns null when there is no list. The add cell's position (equal to the size) is not
    // guarded here.
    return files == null ? null : files.get(position);
  }

  @Override
  public final long getItemId(final int position) {
    // Every item reports id 0.
    return 0L;
  }

  public FileAdapter(final Context context, final List<String> files) {
    this.context = context;
    this.files = files;
  }
}
