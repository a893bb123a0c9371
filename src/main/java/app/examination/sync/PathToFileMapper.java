/*
 * Turns path strings into File objects for the attachment upload and keeps only those that name an
 * existing regular file. ExamFileUploadTask applies it to pathImages before FileListUploader sends
 * the result.
 */
package app.examination.sync;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

class PathToFileMapper implements Function<List<String>, List<File>> {
    final ExamFileUploadTask task;

    PathToFileMapper(ExamFileUploadTask task) {
        this.task = task;
    }

    @Override
    public List<File> apply(List<String> paths) throws Exception {
        List<File> files = new ArrayList<>();
        for(String f : paths) {
            File file = new File(f);
            // Directories and missing files are dropped without an error, so the result can be
            // shorter than the input or empty, for example two paths with one deleted give a
            // single file.
            if(file.isFile()) {
                files.add(file);
            }
        }
        return files;
    }
}
