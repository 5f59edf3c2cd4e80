package app.pridator;

import java.io.File;

import app.diagnose.stats.FileUtils;

import logging.Logger2;

import pridator.PridatorAction;

import app.util5.StringUtils;

/**
 * It defines a task to auto-upload PRIDATOR historical transaction records
 */
public final class TransactionUploadTask implements Runnable {
    public final File directory;
    public final String path;
    public final PridatorAction uploader;

    /**
     * Create a new TransactionUploadTask
     * @param directory File instance for the directory to store transaction records
     * @param path Path string for the transaction record directory
     * @param uploader PridatorAction instance to upload transaction record
     */
    public TransactionUploadTask(File directory, String path, PridatorAction uploader) {
        this.directory = directory;
        this.path = path;
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        File directory = this.directory;
        String dirPath = this.path;
        PridatorAction uploader = this.uploader;

        // Get the saved transaction record files and upload each of them
        String[] recordFiles = directory.list(TransactionFileFilter.INSTANCE);

        // File.list returns null when the path is not a directory or cannot be read. Both null and
        // an empty array mean there is nothing to upload.
        if (recordFiles != null && recordFiles.length > 0) {
            for (String fileName : recordFiles) {
                File transactionRecordFile = new File(dirPath, fileName);

                // Existence is checked again because a listed file may be gone by the time it is
                // reached.
                if (transactionRecordFile.exists()) {
                    String fileContent =  FileUtils.readFile(transactionRecordFile.getPath());

                    if (!StringUtils.isEmpty(fileContent)) {

                        // Auth type 2 matches the value saveTransactionRecord used, so stored
                        // records carry no AuthToken.
                        boolean isSuccess = uploader.checkTransaction(fileContent, 2);
                        Logger2.log("e","autoUploadTransactionRecords fileName:", fileName, " isSuccess:", isSuccess);

                        // Only a confirmed upload deletes the file. Failed uploads and empty files
                        // stay for the next run.
                        if (isSuccess) {
                            FileUtils.deleteFile(transactionRecordFile);
                        }
                    }
                }
            }
        }
    }
}
