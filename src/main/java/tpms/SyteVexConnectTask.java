/*
 * Runnable that connects a TpmsGunManager to the given serial number and address and then sends
 * message 2 to the owner's handler. Because connect runs first, the message is sent only after
 * connect returns.
 */
package tpms;

public final class SyteVexConnectTask implements Runnable {

    public final SyteVexManager owner;
    public final bluetooth.TpmsGunManager gunManager;
    public final String serialNo;
    public final String address;

    public SyteVexConnectTask(SyteVexManager owner, bluetooth.TpmsGunManager gunManager,
                       String serialNo, String address) {
        this.owner = owner;
        this.gunManager = gunManager;
        this.serialNo = serialNo;
        this.address = address;
    }

    @Override
    public final void run() {
        gunManager.connect(serialNo, address);
        owner.handler.sendEmptyMessage(2);
    }
}
