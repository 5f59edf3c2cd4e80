package app.pridator;

import logging.Logger2;

import pridator.PridatorAction;

import vehicle.pridator.PridatorVerifyRequestData;

/**
 * It defines a task to send PRIDATOR transaction record to server
 */
public final class TransactionSendTask implements Runnable {
    public final PridatorAction uploader;
    public final PridatorVerifyRequestData transaction;
    public final int type;
    public final int authType;
    public final String authToken;

    /**
     * Create a new TransactionSendTask
     * @param uploader PridatorAction instance to upload transaction record
     * @param transaction The PridatorVerifyRequestData instance to be processed
     * @param type The type of transaction to be processed
     * @param authToken The auth code used to verify the transaction
     */
    public TransactionSendTask(PridatorAction uploader, PridatorVerifyRequestData transaction, int type, String authToken) {
        // authType is fixed at 1, so every live send puts authToken into the JSON.
        this.uploader = uploader;
        this.transaction = transaction;
        this.type = type;
        this.authType = 1;
        this.authToken = authToken;
    }

    @Override
    public final void run() {
        PridatorAction uploader = this.uploader;
        PridatorVerifyRequestData transaction = this.transaction;
        int transactionType = this.type;
        int authType = this.authType;
        String authToken = this.authToken;
        // This starts false so that a null transaction or any exception falls through to saving.
        boolean isVspRsp = false;

        // Send the transaction request
        if (transaction != null) {

            try {
                String transactionJson = PridatorUtils.getTransactionRecordJson(transaction, transactionType,
                        authType, authToken);
                isVspRsp = uploader.checkTransaction(transactionJson, authType);

            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logError("PridatorAction","vspTransaction exception:", e.getMessage());
            }
        }

        // If the transaction request failed, then save it to a file for later processing
        if (!isVspRsp) {
            // Failed sends are written to disk for TransactionUploadTask to retry. A null
            // transaction gives empty JSON, so nothing is written.
            PridatorUtils.saveTransactionRecord(transaction, transactionType);
        }
    }
}
