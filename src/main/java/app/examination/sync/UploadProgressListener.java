/*
 * Reports attachment upload progress to the presenter's view as a label followed by bytes sent and
 * the total. It reaches the presenter through its FileListUploader, that uploader's
 * ExamFileUploadTask, and the task's ExaminationResultMapper.
 */
package app.examination.sync;

import app.converter.ProgressListener2;
import app.util.FileUtils;

class UploadProgressListener implements ProgressListener2 {
    final FileListUploader uploader;

    UploadProgressListener(FileListUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long Byte, long totalByte) {
        String progress = FileUtils.formatFileSize(Byte);
        String fileSize = FileUtils.formatFileSize(totalByte);
        // This label comes from a different string resource than the three record uploads use, so
        // the attachment upload shows its own message.
        String msg = String.format("%s (%s/%s)", uploader.task.mapper.presenter.getContext().getString(2131886156), progress, fileSize);
        ((RecordView) uploader.task.mapper.presenter.getView()).updateProgress(msg);
    }
}
