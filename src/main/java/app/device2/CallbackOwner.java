package app.device2;

import remote2.RemoteDeviceFactoryCallback;

/**
 * The receiving side of the device factory's callback (IRemoteDeviceFactoryManagerCallBack): each
 * string the remote side sends (code 1) goes to the owner.
 */
public class CallbackOwner extends RemoteDeviceFactoryCallback.RemoteDeviceFactoryCallbackStub {
    /** Hears the strings the device factory sends. */
    public interface Owner {
        void y(String message);
    }

    public final Owner owner;

    public CallbackOwner(Owner owner) {
        this.owner = owner;
    }
}
