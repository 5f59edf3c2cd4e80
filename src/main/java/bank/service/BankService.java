/*
 * Declares four binder calls that take a string, a byte array, a byte array with a string, or
 * nothing, and return a boolean or a byte array.
 */
package bank.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 银行Service
 *
 */
public interface BankService extends IInterface {
    boolean verifyToken(String paramString) throws RemoteException;

    byte[] processBytes(byte[] paramArrayOfByte) throws RemoteException;

    byte[] encryptWithKey(byte[] paramArrayOfByte, String paramString) throws RemoteException;

    boolean checkConnection() throws RemoteException;
}
