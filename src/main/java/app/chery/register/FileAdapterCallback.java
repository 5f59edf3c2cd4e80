/*
 * Gives the file adapter's click handlers access to the owning registration dialog.
 */
package app.chery.register;

public final class FileAdapterCallback implements FileAdapter.AdapterCallback {

  public final RegisterDialog dialog;

  public FileAdapterCallback(final RegisterDialog dialog) {
    this.dialog = dialog;
  }
}
