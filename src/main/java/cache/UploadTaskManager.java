package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The file uploads of the chat: each file id belongs to the local message that waits for it and has a state
 * (1 uploading, 2 uploaded, 3 failed, 4 sent).
 */
public class UploadTaskManager {
    private static final UploadTaskManager INSTANCE = new UploadTaskManager();
    private final Map<String, long[]> tasks = new HashMap<>();

    public static UploadTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String fileId, long messageId) {
        tasks.put(fileId, new long[]{messageId, 0});
    }

    public synchronized void setState(String fileId, int state) {
        long[] task = tasks.get(fileId);
        if (task != null) task[1] = state;
    }

    public synchronized int getState(String fileId) {
        long[] task = tasks.get(fileId);
        return task == null ? 0 : (int) task[1];
    }

    /** the local message id of the upload, 0 when unknown */
    public synchronized long getMessageId(String fileId) {
        long[] task = tasks.get(fileId);
        return task == null ? 0 : task[0];
    }

    public synchronized void remove(String fileId) {
        tasks.remove(fileId);
    }
}
