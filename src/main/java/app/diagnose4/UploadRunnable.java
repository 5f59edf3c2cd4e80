/*
 * Queues three upload entries on the owner in order: type 1, type 2 carrying extraList, and type 3
 * with a logging completion callback. It then clears extraList and sends command "82".
 */
package app.diagnose4;

public final class UploadRunnable  implements Runnable {
    public final DensoHealthManager owner;

    @Override
    public final void run() {

        owner.addUploadData(1, null, null);
        DensoHealthManager dm = owner;
        dm.addUploadData(2, dm.extraList, null);
        owner.extraList.clear();
        
        owner.addUploadData(3, null, new UploadCompleteCallback());
        owner.commandSender.sendCommand("82", new byte[]{0, 0, 1, 0});
    }

    public UploadRunnable(DensoHealthManager owner) {
        this.owner = owner;
    }
}
