package unnamed;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The Drive calls of the backup screen: the app's one backup file, found by name, downloaded,
 * uploaded (a new file when the id is empty, else an update of that file) and deleted.
 */
public final class DriveBackupClient {
    public static final String BACKUP_NAME = "7Habits.db";
    private final Drive drive;

    public DriveBackupClient(Drive drive) {
        this.drive = drive;
    }

    public FileList listFiles() throws IOException {
        return drive.files().list()
                .setQ("name = '" + BACKUP_NAME + "' and trashed = false")
                .setFields("files(id,name,modifiedTime)")
                .execute();
    }

    public void downloadFile(String fileId, java.io.File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            drive.files().get(fileId).executeMedia().download(out);
        }
    }

    public File uploadFile(String fileId, java.io.File source) throws IOException {
        FileContent content = new FileContent("application/octet-stream", source);
        if (fileId == null || fileId.isEmpty()) {
            File meta = new File().setName(BACKUP_NAME);
            return drive.files().create(meta, content).setFields("id,name,modifiedTime").execute();
        }
        return drive.files().update(fileId, new File(), content).setFields("id,name,modifiedTime").execute();
    }

    public void deleteFile(String fileId) throws IOException {
        drive.files().delete(fileId).execute();
    }
}
