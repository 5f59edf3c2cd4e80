/*
 * Receives network events from a remote service and applies them to a connection state. The stub's
 * onTransact decodes each transaction code into one event, reading arguments through
 * ParcelableHelper, and updates the concrete stub, which must be a
 * MultiStaConcurrencyWifiManager.ConnectionState. Availability sets ready and the network, loss
 * clears ready and capabilities and may broadcast, and capability changes replace capabilities.
 * Other events are only logged, and only when verbose logging is on.
 */
package remote2;

import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

import device.SocketLog;

import wifi.MultiStaConcurrencyWifiManager;

public interface RemoteNetworkCallback
        extends IInterface {

    public static abstract class RemoteNetworkCallbackStub extends Binder implements
            RemoteNetworkCallback {

        @Override
        public final android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, android.os.Parcel parcel, android.os.Parcel parcel1, int j)
                throws RemoteException {
            // Codes 1 to 0xffffff must carry this interface token; 1598968902 returns the
            // descriptor, and unknown codes fall through to Binder.
            if (i >= 1 && i <= 0xffffff)
                parcel.enforceInterface("com.renvenix.physics.remote.IRemoteNetworkCallback");
            switch (i) {
            default:
                return super.onTransact(i, parcel, parcel1, j);

            case 1598968902:
                parcel1.writeString("com.renvenix.physics.remote.IRemoteNetworkCallback");
                return true;

            case 1: // '\001'
                // Code 1: the network became available; the state is marked ready and keeps this
                // network, which may be null.
                android.net.Network n = (android.net.Network) ParcelableHelper.readNullableParcelable(parcel, android.net.Network.CREATOR);
                MultiStaConcurrencyWifiManager.ConnectionState state = (MultiStaConcurrencyWifiManager.ConnectionState)this;
                if (SocketLog.verboseEnabled) {
	       			int _i = MultiStaConcurrencyWifiManager.UNSET_VALUE;
	       			SocketLog.logDebug("e", "onAvailable " + n);
	       		}
	        	state.ready = true;
	        	state.network = n;
                parcel1.writeNoException();
                break;

            case 2: // '\002'
                android.net.Network n1 = (android.net.Network) ParcelableHelper.readNullableParcelable(parcel, android.net.Network.CREATOR);
                // Code 2 also carries an int after the network; it is read but not used.
                parcel.readInt();
                if (SocketLog.verboseEnabled) {
	       			int _i = MultiStaConcurrencyWifiManager.UNSET_VALUE;
	       			SocketLog.logDebug("e", "onLosing " + n1);
	       		}
                parcel1.writeNoException();
                break;

            case 3: // '\003'
                android.net.Network n2 = (android.net.Network) ParcelableHelper.readNullableParcelable(parcel, android.net.Network.CREATOR);
                state = (MultiStaConcurrencyWifiManager.ConnectionState)this;
                if (SocketLog.verboseEnabled) {
	       			int _i = MultiStaConcurrencyWifiManager.UNSET_VALUE;
	       			SocketLog.logDebug("e", "onLost " + n2);
	       		}
	        	// Code 3: losing the network drops ready and the stored capabilities together, so
	        	// no capabilities outlive the connection.
	        	state.ready = false;
	        	state.capabilities = null;
	        	// The disconnect broadcast is sent only when a context was set; without one the
	        	// loss is only recorded.
	        	if (state.context != null) {
	    			Intent intent = new Intent("CUSTOMWiFiConnectDisconnected");
	    			state.context.sendBroadcast(intent);
	    		}
                parcel1.writeNoException();
                break;

            case 4: // '\004'
            	// Code 4 has no arguments and changes no state.
            	if (SocketLog.verboseEnabled) {
	       			int _i = MultiStaConcurrencyWifiManager.UNSET_VALUE;
	       			SocketLog.logDebug("e", "onUnavailable ");
	       		}
                parcel1.writeNoException();
                break;

            case 5: // '\005'
                android.net.Network n3 = (android.net.Network) ParcelableHelper.readNullableParcelable(parcel, android.net.Network.CREATOR);
                // Code 5: arguments are read in the order network, then capabilities, and each has
                // its own presence flag.
                android.net.NetworkCapabilities networkcapabilities = (android.net.NetworkCapabilities) ParcelableHelper.readNullableParcelable(parcel, android.net.NetworkCapabilities.CREATOR);
                state = (MultiStaConcurrencyWifiManager.ConnectionState)this;
                if (SocketLog.verboseEnabled) {
	       			int _i = MultiStaConcurrencyWifiManager.UNSET_VALUE;
	       			SocketLog.logDebug("e", "onCapabilitiesChanged network=" + n3 + 
	       			         " networkCapabilities=" + networkcapabilities);
	       		}
	        	// The new capabilities replace the old ones even when null, while ready and
	        	// network stay as they were.
	        	state.capabilities = networkcapabilities;
                parcel1.writeNoException();
                break;

            case 6: // '\006'
                android.net.Network n4 = (android.net.Network) ParcelableHelper.readNullableParcelable(parcel, android.net.Network.CREATOR);
                // Code 6: link properties are decoded and logged but not stored.
                android.net.LinkProperties linkproperties = (android.net.LinkProperties) ParcelableHelper.readNullableParcelable(parcel, android.net.LinkProperties.CREATOR);
                if (SocketLog.verboseEnabled) {
	       			int _i = MultiStaConcurrencyWifiManager.UNSET_VALUE;
	       			SocketLog.logDebug("e", "onLinkPropertiesChanged network=" + n4 + 
	       			         " linkProperties=" + linkproperties);
	       		}
                parcel1.writeNoException();
                break;

            case 7: // '\007'
                android.net.Network n5 = (android.net.Network) ParcelableHelper.readNullableParcelable(parcel, android.net.Network.CREATOR);
                int l = parcel.readInt();
                // Code 7 sends blocked status as an int; any nonzero value means blocked, so 1
                // gives true.
                boolean flag = l != 0;
                if (SocketLog.verboseEnabled) {
	       			int _i = MultiStaConcurrencyWifiManager.UNSET_VALUE;
	       			SocketLog.logDebug("e", "onBlockedStatusChanged " + n5 + " blocked=" + flag);
	       		}
                parcel1.writeNoException();
                break;
            }
            return true;
        }

        /**
         * Attaching the descriptor lets in-process callers reach this stub without a proxy.
         */
        public RemoteNetworkCallbackStub() {
            attachInterface(this, "com.renvenix.physics.remote.IRemoteNetworkCallback");
        }
    }


    public static final class ParcelableHelper {

        public static java.lang.Object readNullableParcelable(android.os.Parcel in, android.os.Parcelable.Creator r)
        {
            // Each value is preceded by an int: 0 means null and nothing more is read, while any
            // other value means the object follows and is built by the given creator.
            int has = in.readInt();
            if (has != 0)
                return r.createFromParcel(in);
            else
                return null;
        }

        public ParcelableHelper()
        {
        }
    }

}
