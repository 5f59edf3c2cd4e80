package device.control;

import core.CloudService;

/**
 * Upload listener bound to a feedback task
 */
public final class TaskProgressListener implements CloudService.UploadListener {
    /**
     * The uploader whose upload this listener belongs to.
     */
    public final FeedbackUploader task;

    public TaskProgressListener(FeedbackUploader task) {
        this.task = task;
    }
}
